/*
 * Stateless helpers an activity uses for its window, lifecycle-bound coroutines, result launchers,
 * result delivery and toasts.
 */
package util

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object ActivityUtils {
    /**
     * Edge to edge: the screen's insets callbacks pad the content.
     */
    fun setupWindow(activity: Activity) {
        // Passing false lets content draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
    }

    /**
     * Runs the block while the activity is started, again after each restart.
     */
    fun launchOnLifecycle(activity: ComponentActivity, block: suspend (CoroutineScope) -> Unit) {
        activity.lifecycleScope.launch {
            // repeatOnLifecycle cancels the block when the activity stops and starts it again on
            // the next start, so the block must cope with being cut off.
            activity.repeatOnLifecycle(Lifecycle.State.STARTED) { block(this) }
        }
    }

    /**
     * registerForActivityResult must be called before the activity reaches STARTED, or it throws.
     */
    fun registerLauncher(
        activity: ComponentActivity,
        callback: (ActivityResult) -> Unit
    ): ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { callback(it) }

    fun finishWithResult(activity: Activity, result: ActivityResult?) {
        // A null result finishes the activity with RESULT_CANCELED and no data.
        activity.setResult(result?.resultCode ?: Activity.RESULT_CANCELED, result?.data)
        activity.finish()
    }

    fun showToast(activity: Activity, text: String) {
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show()
    }
}
