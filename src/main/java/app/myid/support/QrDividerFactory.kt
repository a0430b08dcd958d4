/*
 * Builds a thin bar for a QrFrameView: full width, dpToPx(3) tall, inset dpToPx(14) on the left
 * and right, on a rounded rectangle coloured myidColorError.
 */
package app.myid.support

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import util.UiUtils
import uz.myid.android.sdk.R
import uz.myid.android.sdk.ui.component.QrFrameView

class QrDividerFactory(val view: QrFrameView) : Function0<View> {
    override fun invoke(): View {
        return View(view.context).apply {
            // No gravity is given, so the FrameLayout places the bar at its default position. Any
            // motion has to come from outside this factory.
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(context, 3)).apply {
                setMargins(
                    UiUtils.dpToPx(context, 14),
                    UiUtils.dpToPx(context, 0),
                    UiUtils.dpToPx(context, 14),
                    UiUtils.dpToPx(context, 0)
                )
            }

            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                // A radius of dpToPx(100) is far more than half the bar's height, so
                // GradientDrawable draws fully rounded ends.
                cornerRadius = UiUtils.dpToPx(context, 100).toFloat()
                setColor(UiUtils.getColor(context, R.color.myidColorError))
            }
        }
    }
}
