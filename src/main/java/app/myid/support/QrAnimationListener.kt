package app.myid.support

import android.animation.ObjectAnimator
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.view.doOnDetach
import util.UiUtils
import uz.myid.android.sdk.ui.component.QrFrameView

// Once the frame is laid out, sweeps the scanner bar up and down inside it.
class QrAnimationListener(val view: QrFrameView) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removes itself first, so later layout passes don't start a second animator on the same
        // view.
        QrFrameView.frameOf(view).viewTreeObserver.removeOnGlobalLayoutListener(this)

        // Height is only valid after layout. At 3x density, 16dp is 48px, so a 300px frame sweeps
        // from 48 to 252px.
        val anim = ObjectAnimator.ofFloat(
            QrFrameView.barOf(view),
            "translationY",
            UiUtils.dpToPx(view.context, 16).toFloat(),
            (QrFrameView.frameOf(view).height - UiUtils.dpToPx(view.context, 16)).toFloat()
        )
        // With REVERSE and INFINITE it runs 1600ms down, then 1600ms up, until cancelled.
        anim.repeatMode = ObjectAnimator.REVERSE
        anim.repeatCount = ObjectAnimator.INFINITE
        anim.interpolator = AccelerateDecelerateInterpolator()
        anim.duration = 1600
        anim.start()
        // The endless sweep is cancelled when the frame leaves the window.
        view.doOnDetach { anim.cancel() }
    }
}
