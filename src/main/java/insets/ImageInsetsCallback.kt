/*
 * An animation callback that runs on every frame of an inset animation;
 * DISPATCH_MODE_CONTINUE_ON_SUBTREE lets the views below it receive the same animation.
 */
package insets

import android.widget.ImageView
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import util.setVisible

/**
 * Hides the image while the keyboard is up, so the form keeps its room.
 */
class ImageInsetsCallback(private val image: ImageView) :
    WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_CONTINUE_ON_SUBTREE) {

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: MutableList<WindowInsetsAnimationCompat>
    ): WindowInsetsCompat {
        // The image comes back as soon as the IME insets stop being visible.
        image.setVisible(!insets.isVisible(WindowInsetsCompat.Type.ime()))
        return insets
    }
}
