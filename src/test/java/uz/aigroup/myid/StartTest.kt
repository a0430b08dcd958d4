/*
 * Checks three things: how a start call fills SdkConfig and opens the auth screen, how
 * MyIdConfig.Builder adjusts out-of-range input, and how result codes reach a MyIdResultListener.
 * Results are followed both through takeUserResult's activity-result path and directly through
 * handleResultCode. recorder turns every callback into one line of text, so a whole sequence of
 * outcomes is compared in a single assertion.
 */
package uz.aigroup.myid

import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.myid.SdkConfig
import example.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uz.myid.android.sdk.R
import uz.myid.android.sdk.capture.MyIdConfig
import uz.myid.android.sdk.capture.MyIdException
import uz.myid.android.sdk.capture.MyIdResult
import uz.myid.android.sdk.capture.MyIdResultListener
import uz.myid.android.sdk.capture.handleResultCode
import uz.myid.android.sdk.capture.model.MyIdCameraSelector
import uz.myid.android.sdk.capture.model.MyIdOrganizationDetails
import uz.myid.android.sdk.capture.takeUserResult
import uz.myid.android.sdk.presentation.auth.AuthScreen
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val credentials = mapOf("clientId" to "id", "clientHash" to "hash", "clientHashId" to "hash-id", "locale" to "en")

    @Test
    fun startCallAppliesTheSettingsAndOpensAuthScreen() {
        val host = Host()
        host.start(credentials + mapOf("minAge" to 12, "threshold" to 0.756, "cameraSelector" to "BACK_CAMERA"))
        assertTrue(host.top is AuthScreen)
        assertEquals("Login or register", host.view<TextView>(R.id.myidTvTitle).text.toString())
        // minAge 12 comes back as 16, and threshold 0.756 as 0.76.
        assertEquals(16, SdkConfig.minAge)
        assertEquals(0.76f, SdkConfig.threshold)
        assertEquals(MyIdCameraSelector.BACK_CAMERA, SdkConfig.cameraSelector)
    }

    @Test
    fun leavingAuthScreenRepliesUserExitedAndResetsTheSession() {
        val host = Host()
        val reply = host.start(credentials)
        // Leaving the auth screen replies user_exited and resets clientId to "".
        host.back()
        assertEquals("user_exited", reply.errorCode)
        assertEquals("", SdkConfig.clientId)
    }

    @Test
    fun builderKeepsItsLimits() {
        val config = MyIdConfig.Builder("id").withMinAge(12).withThreshold(1.0f)
            .withOrganizationDetails(MyIdOrganizationDetails(phoneNumber = "", logo = 7)).build()
        // As in start, 12 becomes 16, and a threshold of 1.0 comes back as 0.5.
        assertEquals(16, config.minAge)
        assertEquals(0.5f, config.threshold)
        // An empty phone number is replaced by a fixed value, while the logo is kept.
        assertEquals("710000000", config.organizationDetails.phoneNumber)
        assertEquals(7, config.organizationDetails.logo)
        // 18 is above the floor and is kept.
        assertEquals(18, MyIdConfig.Builder("id").withMinAge(18).build().minAge)
    }

    private fun recorder(seen: MutableList<String>) = object : MyIdResultListener {
        override fun onSuccess(result: MyIdResult) {
            seen += "success ${result.code} ${result.comparison}"
        }

        override fun onError(exception: MyIdException) {
            seen += "error ${exception.errorCode} ${exception.message}"
        }

        override fun onUserExited() {
            seen += "exited"
        }
    }

    @Test
    fun takeUserResultOnAFragmentActivityHearsTheUserLeave() {
        val seen = mutableListOf<String>()
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).create()
        val caller = controller.get()
        // Called between create and start, while the Activity Result API still allows registering
        // a launcher.
        val launcher = caller.takeUserResult(recorder(seen))
        controller.start().resume()
        // Credentials are applied before launch, so AuthScreen does not fail the empty-credential
        // check.
        SdkConfig.applyConfig(MyIdConfig.Builder("id").withClientHash("hash", "hash-id").build())
        launcher.launch(Intent(caller, AuthScreen::class.java))
        // Robolectric does not run the launch. The started intent is taken from the shadow,
        // AuthScreen is built from it, and its result is fed back to the caller by hand.
        val started = shadowOf(caller).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(AuthScreen::class.java, started.intent).setup().get()
        screen.onBackPressedDispatcher.onBackPressed()
        shadowOf(caller).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        assertEquals(listOf("exited"), seen)
    }

    @Test
    fun resultCodesReachTheListenerLocalized() {
        val seen = mutableListOf<String>()
        val listener = recorder(seen)
        // The locale is read at each call, so 102 comes out in Russian and 20 in English.
        SdkConfig.locale = Locale("ru")
        handleResultCode(102, listener)
        SdkConfig.locale = Locale("en")
        handleResultCode(20, listener)
        // Code 100 reports SdkConfig.result, 103 reports SdkConfig.exception and 0 reports a user
        // exit.
        SdkConfig.result = MyIdResult("code", 0.9)
        handleResultCode(100, listener)
        SdkConfig.exception = MyIdException("note", 103)
        handleResultCode(103, listener)
        handleResultCode(0, listener)
        assertEquals(
            listOf("error 102 Доступ к камере запрещен", "error 20 Bad or blurry image", "success code 0.9", "error 103 note", "exited"),
            seen
        )
        // By the end the stored result has been reset, so its code reads null.
        assertEquals(null, SdkConfig.result.code)
    }
}
