/*
 * Builds a hidden, black, 16sp, regular-font TextView for an AdviceView. It fills the parent's
 * width, wraps its height and centres its text vertically beside any compound drawable added
 * later.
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

/**
 * No text is set here, and the view stays GONE until its owner fills it and shows it. Each invoke
 * returns a new instance.
 */
class AdviceDetailFactory(val view: AdviceView) : Function0<TextView> {

    override fun invoke(): TextView = UiUtils.createTextView(view.context).apply {
        layoutParams = LayoutParamsFactory.createLayoutParams(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 20, 0)
        compoundDrawablePadding = UiUtils.dpToPx(context, 16)
        typeface = ResourcesCompat.getFont(context, R.font.myid_regular)
        gravity = Gravity.CENTER_VERTICAL
        setTextColor(Color.BLACK)
        textSize = 16f
        visibility = View.GONE
    }
}
