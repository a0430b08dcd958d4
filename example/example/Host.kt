/*
 * Keeps a stack of activities opened above MainActivity, each with the intent that started it, and
 * moves the app forward with settle. Each step idles the main looper and then does one of three
 * things: it hands a finished top screen's result to the screen below, denies a permission
 * request, or builds the activity just started for a result. top, the actions and the screen dump
 * all use the last stack entry. Every action ends in settle, so the caller sees the app after it
 * has reacted.
 */
package example

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.brivator.zordoc.MainActivity
import io.flutter.plugin.common.MethodChannel
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import uz.myid.android.sdk.ui.component.InputView

/**
 * Plays the Android system around the app under Robolectric: starts MainActivity, opens each
 * screen that an activity starts for a result, refuses a camera permission request and hands
 * each finished screen's result back to the screen that opened it.
 */
class Host(cameraAllowed: Boolean = true) {
    private class Screen(val controller: ActivityController<out Activity>, val intent: Intent)

    private val screens = mutableListOf<Screen>()
    val main: MainActivity

    init {
        // The permission is granted before MainActivity is built; when it is not granted, any
        // permission request the app raises is denied in step.
        if (cameraAllowed) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    val top: Activity
        get() = screens.lastOrNull()?.controller?.get() ?: main

    /**
     * The screens open above MainActivity, the first one first.
     */
    val activities: List<Activity>
        get() = screens.map { it.controller.get() }

    /**
     * The Dart side's start call with these settings.
     */
    fun start(arguments: Map<String, Any?>): Reply {
        val reply = Reply()
        main.flutterEngine!!.dartExecutor.invokeMethod("myid", "start", arguments, reply)
        // Settling first shows the opening screen, though the reply may still be unanswered when
        // this returns.
        settle()
        return reply
    }

    /**
     * Runs the main looper and follows the screens until nothing more happens.
     */
    fun settle() {
        while (step()) Unit
    }

    /**
     * Goes on, also while work runs off the main thread, until the condition holds.
     */
    fun waitFor(seconds: Long = 20, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out on ${top.javaClass.simpleName}:\n${screen()}" }
            settle()
            // settle only runs the main looper, so the sleep gives background threads time to post
            // their results.
            Thread.sleep(10)
        }
    }

    private fun step(): Boolean {
        // idleFor moves the paused looper's clock by 100 ms and runs every task that falls due
        // within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val activity = top
        val shadow = shadowOf(activity)
        val parent = screens.lastOrNull()
        if (activity.isFinishing && parent != null) {
            // Here parent is the finishing screen's own entry. It is popped, its start intent and
            // result go to the screen now on top, and then its controller is taken down.
            screens.removeAt(screens.size - 1)
            shadowOf(top).receiveResult(parent.intent, shadow.resultCode, shadow.resultIntent)
            parent.controller.pause().stop().destroy()
            return true
        }
        // Taking the started intent consumes it, so each start is handled once; when there is
        // none, nothing changed and settle stops.
        val started = shadow.nextStartedActivityForResult ?: return false
        // Permission requests arrive as started intents carrying this extra, and every listed
        // permission is answered as denied under the same request code.
        val permissions = started.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")
        if (permissions != null) {
            val results = IntArray(permissions.size) { PackageManager.PERMISSION_DENIED }
            activity.onRequestPermissionsResult(started.requestCode, permissions, results)
            return true
        }
        // The started intent must name its component; the class is built and set up, and its
        // intent is kept to match the result later.
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(started.intent.component!!.className) as Class<Activity>
        screens += Screen(Robolectric.buildActivity(type, started.intent).setup(), started.intent)
        return true
    }

    fun <T : View> view(id: Int): T = top.findViewById(id)

    /**
     * Types into an input as a user does: focus, text, then focus moves on.
     */
    fun type(id: Int, text: String) {
        val input = view<InputView>(id).editText
        input.requestFocus()
        input.setText(text)
        settle()
    }

    /**
     * Taps the view as a user does: a disabled view does nothing.
     */
    fun click(id: Int) {
        view<View>(id).takeIf { it.isEnabled }?.performClick()
        settle()
    }

    /**
     * Going through the dispatcher runs the app's registered back callbacks.
     */
    fun back() {
        (top as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        settle()
    }

    /**
     * The open screen's name and the texts it shows, with the last toast.
     */
    fun screen(): String = buildString {
        appendLine("[${top.javaClass.simpleName}]")
        fun walk(view: View) {
            // A hidden view is skipped along with all its children.
            if (!view.isShown) return
            // An empty input shows its hint instead.
            if (view is EditText) appendLine("  input: ${view.text.ifEmpty { view.hint ?: "" }}")
            else if (view is TextView && view.text.isNotBlank()) {
                appendLine("  ${view.text}" + if (view is Button && !view.isEnabled) " (disabled)" else "")
            }
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(top.window.decorView)
        // The latest toast of the whole run is shown, so an old toast keeps appearing in later
        // dumps.
        ShadowToast.getTextOfLatestToast()?.let { appendLine("  toast: $it") }
    }

    /**
     * The answer to the Dart side's call.
     */
    class Reply : MethodChannel.Result {
        var answered = false
        var value: Any? = null
        var errorCode: String? = null
        var errorMessage: String? = null

        override fun success(result: Any?) {
            // DartSide checks answered to stop pressing back.
            answered = true
            value = result
        }

        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
            answered = true
            this.errorCode = errorCode
            this.errorMessage = errorMessage
        }

        /**
         * An unimplemented method counts as an answer, recorded as error not_implemented.
         */
        override fun notImplemented() = error("not_implemented", null, null)

        override fun toString() =
            if (!answered) "no reply" else if (errorCode != null) "error $errorCode: $errorMessage" else "success $value"
    }
}
