/*
 * Builds a bare ImageView for an AdviceView that wraps its content and has a transparent
 * background. No image is assigned here.
 */
package app.myid.support

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import layout.LayoutParamsFactory
import uz.myid.android.sdk.ui.component.AdviceView

/**
 * Each invoke returns a new ImageView typed as View, so callers must cast it to reach ImageView
 * methods.
 */
class AdviceImageFactory(val view: AdviceView) : Function0<View> {

    override fun invoke(): View =
        ImageView(view.context).apply {
            layoutParams = LayoutParamsFactory.createLayoutParams(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0)
            setBackgroundColor(Color.TRANSPARENT)
        }
}
