/*
 * Builds the AdviceView title: a black, 20sp, medium-font TextView centred horizontally across the
 * full width.
 */
package app.myid.support

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import layout.LayoutParamsFactory
import util.UiUtils
import uz.myid.android.sdk.R
import uz.myid.android.sdk.ui.component.AdviceView

class AdviceTitleFactory(val view: AdviceView) : Function0<TextView> {
    /**
     * Unlike the other advice text factories, this view is left visible and gets no compound
     * drawable padding.
     */
    override fun invoke(): TextView = UiUtils.createTextView(view.context).apply {
        layoutParams = LayoutParamsFactory.createLayoutParams(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 20, 0)
        typeface = ResourcesCompat.getFont(context, R.font.myid_medium)
        gravity = Gravity.CENTER_HORIZONTAL
        setTextColor(Color.BLACK)
        textSize = 20f
    }
}
