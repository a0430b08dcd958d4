/*
 * Runs the identification flow end to end under Robolectric. identify starts a Host with the
 * credentials plus per-test settings, fills the passport and birth date, and presses continue. It
 * returns once the reply is answered or the error screen allows going back. An IdServer is started
 * for each test, and its URL is published through the myid.server.url property. stop clears that
 * property and myid.camera.image so one test's setup cannot reach the next.
 */
package app.identification

import android.graphics.BitmapFactory
import android.util.Base64
import android.widget.TextView
import app.myid.SdkConfig
import example.Host
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.IdServer
import uz.myid.android.sdk.R
import uz.myid.android.sdk.presentation.identification.FaceDetectionScreen
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

@RunWith(RobolectricTestRunner::class)
class IdentificationTest {
    /**
     * JUnit creates a new instance per test, so this initializer gives every test its own server
     * and URL.
     */
    private val server = IdServer.start().also { System.setProperty("myid.server.url", it.url) }
    private val credentials = mapOf("clientId" to "id", "clientHash" to "hash", "clientHashId" to "hash-id", "locale" to "en")

    @After
    fun stop() {
        server.stop()
        System.clearProperty("myid.server.url")
        System.clearProperty("myid.camera.image")
    }

    private fun identify(settings: Map<String, Any?> = emptyMap()): Pair<Host, Host.Reply> {
        val host = Host()
        val reply = host.start(credentials + settings)
        host.type(R.id.myidInputPassport, "AB1234567")
        host.type(R.id.myidInputDob, "01.01.1990")
        host.click(R.id.myidBtnContinue)
        // The second condition lets error tests read the message on screen before pressing back,
        // which is what sends the reply.
        host.waitFor { reply.answered || (host.top as? IdentificationScreen)?.backEnabled == true }
        return host to reply
    }

    private fun photoSize(reply: Host.Reply): String {
        // Decodes the base64 photo in the reply map and reports its pixel size, for example
        // "480x640".
        val bytes = Base64.decode((reply.value as Map<*, *>)["base64"] as String, Base64.DEFAULT)
        val photo = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        return "${photo.width}x${photo.height}"
    }

    @Test
    fun photoGoesThroughTheServerToTheResult() {
        val (_, reply) = identify(mapOf("withPhoto" to true, "resolution" to "RESOLUTION_720"))
        val result = reply.value as Map<*, *>
        assertTrue((result["code"] as String).isNotEmpty())
        assertEquals("0.93", result["comparison"])
        // 480x640 is the ImageCapture stub's default target size, while the face-entry test below
        // expects 720x1280 for the same resolution setting.
        assertEquals("480x640", photoSize(reply))
    }

    @Test
    fun sessionWithSdkHashSucceedsWithoutPassportData() {
        val (_, reply) = identify(mapOf("sdkHash" to "123e4567-e89b-12d3-a456-426614174000"))
        assertEquals("0.93", (reply.value as Map<*, *>)["comparison"])
    }

    @Test
    fun serverNoteIsShownThenRepliedAs103() {
        // A threshold of 0.95 is above the 0.93 comparison the passing tests expect, so the flow
        // stops on the error screen.
        val (host, reply) = identify(mapOf("threshold" to 0.95))
        val note = "The face does not match the document photo"
        assertEquals(note, host.view<TextView>(R.id.myidTvMessage).text.toString())
        // The reply only arrives on back, carrying code 103 with the same note as its message.
        host.back()
        assertEquals("103", reply.errorCode)
        assertEquals(note, reply.errorMessage)
    }

    @Test
    fun unreachableServerGivesTheConnectionMessage() {
        // The server is stopped before identify runs, so the request cannot connect.
        server.stop()
        val (host, reply) = identify()
        host.back()
        assertEquals("Connection error. Please try again later", reply.errorMessage)
    }

    @Test
    fun undecodablePhotoEndsWithCode20() {
        // Text saved as .jpg is fed to the camera stub and cannot be decoded as an image.
        val file = File.createTempFile("photo", ".jpg").apply { writeText("not an image") }
        System.setProperty("myid.camera.image", file.path)
        val (host, reply) = identify()
        assertEquals("Bad or blurry image", host.view<TextView>(R.id.myidTvMessage).text.toString())
        host.back()
        assertEquals("20", reply.errorCode)
        assertEquals("Bad or blurry image", reply.errorMessage)
    }

    @Test
    fun retryCountdownEndsWithTryAgain() {
        val (host, _) = identify(mapOf("threshold" to 0.95))
        val advice = (host.top as IdentificationScreen).adviceView
        // The countdown starts at 00:30 with the retry button hidden; waitFor polls until the
        // button shows and the text changes.
        assertEquals("You can try again in 00:30", advice.adviceThird.text.toString())
        assertTrue(!advice.buttonTryAgain.isShown)
        host.waitFor { advice.buttonTryAgain.isShown }
        assertEquals("You can try again now", advice.adviceThird.text.toString())
    }

    @Test
    fun faceEntryWithTheCameraGoesToIdentificationAtItsResolution() {
        val host = Host()
        // With passportData and birthDate supplied, FACE entry skips the auth form.
        val reply = host.start(credentials + mapOf("entryType" to "FACE", "passportData" to "AB1234567",
            "birthDate" to "01.01.1990", "resolution" to "RESOLUTION_720", "withPhoto" to true))
        assertTrue(host.top is IdentificationScreen)
        // The detection screen stays first in the activity list while IdentificationScreen is on
        // top.
        assertTrue((host.activities.first() as FaceDetectionScreen).isDetecting)
        host.waitFor { reply.answered }
        assertEquals("720x1280", photoSize(reply))
    }

    @Test
    fun faceEntryWithoutTheCameraReplies102() {
        // With the camera refused, the reply comes back at start, before any screen is used.
        val reply = Host(cameraAllowed = false).start(credentials + mapOf("entryType" to "FACE"))
        assertEquals("102", reply.errorCode)
        assertEquals("Camera access denied", reply.errorMessage)
    }
}
