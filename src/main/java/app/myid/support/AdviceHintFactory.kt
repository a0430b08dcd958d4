/*
 * Builds the bold, horizontally centred hint line for an AdviceView. Its wording is chosen from
 * SdkConfig.locale when the view is created, and the view starts GONE.
 */
package app.myid.support

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import layout.LayoutParamsFactory
import app.myid.SdkConfig
import util.UiUtils
import uz.myid.android.sdk.R
import uz.myid.android.sdk.ui.component.AdviceView

class AdviceHintFactory(val view: AdviceView) : Function0<TextView> {
    override fun invoke(): TextView = UiUtils.createTextView(view.context).apply {
        layoutParams = LayoutParamsFactory.createLayoutParams(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 24)
        typeface = ResourcesCompat.getFont(context, R.font.myid_bold)
        gravity = Gravity.CENTER_HORIZONTAL
        setTextColor(Color.BLACK)
        textSize = 16f
        // "en" picks English and "ru" picks Russian; every other language code, including an unset
        // one, falls to the Uzbek sentence. The text is fixed when invoke runs, so a later locale
        // change does not update an existing view.
        text = when (SdkConfig.locale.language) {
            "en" ->  "You may be able to authenticate by trying the following:"
            "ru" -> "Возможно, Вы сможете пройти идентификацию пробуя следующее:"
            else -> "Quyidagilarni amalga oshirishingizni tavsiya qilamiz:"
        }
        // The view is hidden even though its text is already filled in.
        visibility = View.GONE
    }
}
