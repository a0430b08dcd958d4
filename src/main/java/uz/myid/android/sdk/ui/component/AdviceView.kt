/*
 * A vertical, centred panel that a screen fills through showError and shows after a failed
 * capture. Its children come from the lazy factories and are added in display order in init. The
 * owning screen attaches the try-again button's action.
 */
package uz.myid.android.sdk.ui.component

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.identification.PhoneNumberProvider
import app.myid.SdkConfig
import app.myid.support.AdviceBodyFactory
import app.myid.support.AdviceDetailFactory
import app.myid.support.AdviceHintFactory
import app.myid.support.AdviceImageFactory
import app.myid.support.AdviceTextFactory
import app.myid.support.AdviceTitleFactory
import util.setVisible
import uz.myid.android.sdk.R

/**
 * What a failed identification shows: the error, the organisation's phone, the wait before the
 * next try and the try-again button.
 */
class AdviceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    val image: View by lazy(AdviceImageFactory(this))
    val title: TextView by lazy(AdviceTitleFactory(this))
    val hint: TextView by lazy(AdviceHintFactory(this))
    val adviceFirst: TextView by lazy(AdviceTextFactory(this))
    val adviceSecond: TextView by lazy(AdviceBodyFactory(this))
    val adviceThird: TextView by lazy(AdviceDetailFactory(this))
    val buttonTryAgain = ButtonView(context).apply {
        setBackgroundResource(R.drawable.myid_shape_error_button_background)
        setTextColor(Color.WHITE)
        // The label is fixed at construction from SdkConfig's language. English and Russian have
        // their own text, and every other language gets the third text.
        text = when (SdkConfig.locale.language) {
            "en" -> "Try again"
            "ru" -> "Попробовать снова"
            else -> "Qayta urinish"
        }
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // Reading the lazy properties here creates them all during construction, and the list
        // order is the top-to-bottom order on screen.
        listOf(image, title, hint, adviceFirst, adviceSecond, adviceThird, buttonTryAgain).forEach(::addView)
        adviceSecond.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.myid_icon_call, 0, 0, 0)
        adviceThird.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.myid_icon_advice_third, 0, 0, 0)
    }

    fun showError(message: String) {
        (image as ImageView).setImageResource(R.drawable.myid_icon_error)
        title.text = message
        val phone = PhoneNumberProvider()
        adviceSecond.text = phone
        // An empty phone hides both the phone line and its hint.
        adviceSecond.setVisible(phone.isNotEmpty())
        hint.setVisible(phone.isNotEmpty())
        adviceThird.setVisible(true)
    }
}
