/*
 * Shows a spinner above a single text line, centred in a vertical LinearLayout. Both children come
 * lazily from factories that are given this view. They are first read, and so built, when init
 * adds them in that order.
 */
package uz.myid.android.sdk.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.myid.support.LoadingSpinnerFactory
import app.myid.support.LoadingTextFactory

/**
 * A spinner with the current step's message under it.
 */
class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    private val spinner: ProgressBar by lazy(LoadingSpinnerFactory(this))
    private val text: TextView by lazy(LoadingTextFactory(this))

    /**
     * Setting null leaves the TextView empty, so reading gives "" rather than null.
     */
    var message: String?
        get() = text.text.toString()
        set(value) {
            text.text = value
        }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(spinner)
        addView(text)
    }
}
