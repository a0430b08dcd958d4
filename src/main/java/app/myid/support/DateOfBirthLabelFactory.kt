/*
 * Builds the small "date of birth" caption for an InputView. Its text is localised from
 * SdkConfig.locale and its colour is taken from the view.
 */
package app.myid.support

import android.view.ViewGroup
import android.widget.TextView
import layout.LayoutParamsFactory
import app.myid.SdkConfig
import util.UiUtils
import uz.myid.android.sdk.ui.component.InputView

class DateOfBirthLabelFactory(val view: InputView) : Function0<TextView> {
    override fun invoke(): TextView {
        return UiUtils.createTextView(view.context).apply {
            layoutParams = LayoutParamsFactory.createLayoutParams(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0)
            // The colour is read once, at creation, from titleColor(false), so later changes on
            // the InputView do not reach this label.
            setTextColor(view.titleColor(false))
            // English for "en", Russian for "ru", and Uzbek for any other language.
            text = when (SdkConfig.locale.language) {
                "en" -> "Date of birth"
                "ru" -> "Дата рождения"
                else -> "Tug'ilgan kun"
            }
            textSize = 14f
        }
    }
}
