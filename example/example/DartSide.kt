/*
 * Runs as one Robolectric test whose result is its printed output rather than assertions. run
 * makes sure a server URL is set. play drives a Host through the start call, optional form entry,
 * a wait and up to three back presses. arguments turns the call text into the typed map the
 * channel carries.
 */
package example

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.IdServer
import uz.myid.android.sdk.R
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

/**
 * The README's start: plays the Dart side of the app. It starts the app from MainActivity in its
 * host, sends the start call with the settings of -Dmyid.call ("key=value ..."), types
 * -Dmyid.passport and -Dmyid.dob and presses Continue when given, and prints each screen and the
 * reply. -Dmyid.camera=denied refuses the camera; -Dmyid.back=true leaves the first screen. The
 * identification server stand-in runs unless -Dmyid.server.url names a server.
 */
@RunWith(RobolectricTestRunner::class)
class DartSide {
    @Test
    fun run() {
        // The property is set before play, so the app's HTTP client, which reads it, reaches the
        // server started here.
        val server = if (System.getProperty("myid.server.url") == null) IdServer.start() else null
        server?.let { System.setProperty("myid.server.url", it.url) }
        try {
            play()
        } finally {
            server?.stop()
            // Only a URL that this test set is cleared, so a URL passed in stays.
            server?.let { System.clearProperty("myid.server.url") }
        }
    }

    private fun play() {
        val host = Host(cameraAllowed = System.getProperty("myid.camera") != "denied")
        val reply = host.start(arguments(System.getProperty("myid.call").orEmpty()))
        println(host.screen())
        val passport = System.getProperty("myid.passport")
        val dob = System.getProperty("myid.dob")
        if (!reply.answered && (passport != null || dob != null)) {
            passport?.let { host.type(R.id.myidInputPassport, it) }
            dob?.let { host.type(R.id.myidInputDob, it) }
            println(host.screen())
            host.click(R.id.myidBtnContinue)
        }
        if (!reply.answered && System.getProperty("myid.back") != "true") {
            host.waitFor { reply.answered || (host.top as? IdentificationScreen)?.backEnabled == true || host.top.javaClass.simpleName == "AuthScreen" }
        }
        // Each pass prints the screen and presses back only while no reply has come, so at most
        // three screens are left.
        repeat(3) {
            if (!reply.answered) {
                println(host.screen())
                host.back()
            }
        }
        println("reply: $reply")
    }

    /**
     * "clientId=a minAge=18 threshold=0.7 withPhoto=true" as the Dart side's map.
     */
    private fun arguments(text: String): Map<String, Any?> = text.split(" ").filter { it.contains("=") }.associate {
        // limit = 2 keeps any later '=' in the value, so clientId=a=b gives key clientId and value
        // a=b; words without '=' were dropped above, and a repeated key keeps its last value.
        val (key, value) = it.split("=", limit = 2)
        key to when (key) {
            "minAge" -> value.toInt()
            "threshold" -> value.toDouble()
            "withPhoto" -> value.toBoolean()
            else -> value
        }
    }
}
