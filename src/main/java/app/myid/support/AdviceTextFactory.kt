/*
 * Builds a hidden, black, 16sp, regular-font TextView for an AdviceView, full width, with room for
 * a compound drawable.
 */
package app.myid.support

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import layout.LayoutParamsFactory
import util.UiUtils
import uz.myid.android.sdk.R
import uz.myid.android.sdk.ui.component.AdviceView

class AdviceTextFactory(val view: AdviceView) : Function0<TextView> {

    override fun invoke(): TextView = UiUtils.createTextView(view.context).apply {
        // Unlike the body and detail factories, this passes 0 instead of 20 as the fifth
        // createLayoutParams argument.
        layoutParams = LayoutParamsFactory.createLayoutParams(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0)
        compoundDrawablePadding = UiUtils.dpToPx(context, 16)
        typeface = ResourcesCompat.getFont(context, R.font.myid_regular)
        gravity = Gravity.CENTER_VERTICAL
        setTextColor(Color.BLACK)
        textSize = 16f
        visibility = View.GONE
    }
}
