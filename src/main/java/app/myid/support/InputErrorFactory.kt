/*
 * Builds the hidden, gray, 13sp error line for an InputView, sized to its content.
 */
package app.myid.support

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import layout.LayoutParamsFactory
import util.UiUtils
import uz.myid.android.sdk.R
import uz.myid.android.sdk.ui.component.InputView

class InputErrorFactory(val view: InputView) : Function0<TextView> {
    /**
     * No text is set here, so a caller must supply the message before showing the view.
     */
    override fun invoke(): TextView = UiUtils.createTextView(view.context).apply {
        layoutParams = LayoutParamsFactory.createLayoutParams(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 8, 8, 0)
        setTextColor(UiUtils.getColor(context, R.color.myidColorGray))
        textSize = 13f
        visibility = View.GONE
    }
}
