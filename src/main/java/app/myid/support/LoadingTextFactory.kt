/*
 * Builds the caption for a LoadingView: a black, 18sp, medium-font TextView centred both ways,
 * full width, visible, with no text set here.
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
import uz.myid.android.sdk.ui.component.LoadingView

class LoadingTextFactory(val view: LoadingView) : Function0<TextView> {
    override fun invoke(): TextView = UiUtils.createTextView(view.context).apply {
        // The fifth argument is 24 here, where the advice factories pass 0 or 20.
        layoutParams = LayoutParamsFactory.createLayoutParams(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 24, 0)
        typeface = ResourcesCompat.getFont(context, R.font.myid_medium)
        gravity = Gravity.CENTER
        setTextColor(Color.BLACK)
        textSize = 18f
    }
}
