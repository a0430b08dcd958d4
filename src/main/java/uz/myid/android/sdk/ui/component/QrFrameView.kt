/*
 * Stacks a frame image and a bar in a FrameLayout, with the bar added second and so drawn over the
 * frame. Both children are built lazily by factories given this view. init creates them and
 * registers a global-layout listener on the frame, which needs the frame to exist first. The
 * companion functions hand out the two private children to code outside the class.
 */
package uz.myid.android.sdk.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.myid.support.QrAnimationListener
import app.myid.support.QrDividerFactory
import app.myid.support.QrFrameImageFactory

/**
 * The document frame with a bar that sweeps up and down inside it once laid out.
 */
class QrFrameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private val frame: ImageView by lazy(QrFrameImageFactory(this))
    private val bar: View by lazy(QrDividerFactory(this))

    init {
        addView(frame)
        addView(bar)
        frame.viewTreeObserver.addOnGlobalLayoutListener(QrAnimationListener(this))
    }

    companion object {
        /** The frame image. */
        fun frameOf(view: QrFrameView): ImageView = view.frame

        /** The sweeping bar. */
        fun barOf(view: QrFrameView): View = view.bar
    }
}
