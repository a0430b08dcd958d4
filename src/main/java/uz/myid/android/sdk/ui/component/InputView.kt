/*
 * A form field that rewrites each edit through the current mask and reports the settled text to
 * the handler. A mask setter installs both the mask and the handler. setText marks its changes as
 * not coming from the user. The title, helper note and trailing icon are set from outside.
 */
package uz.myid.android.sdk.ui.component

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.doAfterTextChanged
import app.myid.support.DateOfBirthLabelFactory
import app.myid.support.InputErrorFactory
import util.UiUtils
import util.setOnClick
import util.setVisible
import uz.myid.android.sdk.R

/**
 * A titled text field with a mask, an optional trailing icon and a helper note below it. Its
 * change handler gets (fromUser, text): false while setText runs.
 */
class InputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    private val title: TextView by lazy(DateOfBirthLabelFactory(this))
    private val helper: TextView by lazy(InputErrorFactory(this))
    val editText = AppCompatEditText(context).apply {
        layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        isSingleLine = true
        // With saving off, the system does not restore the field's text after recreation.
        isSaveEnabled = false
    }
    val trailing = AppCompatImageView(context).apply {
        setImageResource(R.drawable.myid_icon_scanner)
        // Hidden until a trailing click listener is set.
        setVisible(false)
    }
    /**
     * The identity function until a mask setter runs. A new mask applies from the next edit, not
     * to text already in the field.
     */
    private var mask: (String) -> String = { it }
    private var changeHandler: ((Boolean, String) -> Unit)? = null
    private var settingText = false

    init {
        orientation = VERTICAL
        addView(title)
        addView(LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            addView(editText)
            addView(trailing)
        })
        addView(helper)
        editText.doAfterTextChanged {
            val text = it.toString()
            val masked = mask(text)
            // When masking changes the text, setText re-enters this listener with the masked text.
            // The masks give the same result on a second pass, so the nested pass reaches the
            // handler and the outer one does not. The cursor then moves to the end.
            if (masked != text) {
                editText.setText(masked)
                editText.setSelection(masked.length)
            } else {
                // fromUser is false while setText runs, including the nested masking pass it
                // triggers, because the flag is cleared only after the call returns.
                changeHandler?.invoke(!settingText, text)
            }
        }
    }

    /**
     * The title's colour: the error colour or the plain one.
     */
    fun titleColor(error: Boolean): Int =
        UiUtils.getColor(context, if (error) R.color.myidColorError else R.color.myidColorGray)

    fun setTitleAndHint(title: String, hint: String) {
        this.title.text = title
        editText.hint = hint
    }

    fun setTrailingClickListener(action: () -> Unit) {
        trailing.setVisible(true)
        trailing.setOnClick(action)
    }

    /**
     * Passport series and number (letters upper-cased) or PINFL, at most 14 characters; digits
     * only when only a PINFL is taken.
     */
    fun setIdentityMask(pinflOnly: Boolean, handler: (Boolean, String) -> Unit) {
        val type = if (pinflOnly) InputType.TYPE_CLASS_NUMBER
        else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        // Setting the type restarts the keyboard, so it is set only when it changes.
        if (editText.inputType != type) editText.inputType = type
        // For example, typing "aa 1234567" gives "AA1234567", and with pinflOnly, "12a34" gives
        // "1234". Anything past 14 characters is cut.
        mask = { text -> text.uppercase().filter { if (pinflOnly) it.isDigit() else it.isLetterOrDigit() }.take(14) }
        changeHandler = handler
    }

    /**
     * dd.mm.yyyy: digits only, the dots put in as they are typed.
     */
    fun setDateMask(handler: (Boolean, String) -> Unit) {
        editText.inputType = InputType.TYPE_CLASS_NUMBER
        // Dots go before the third and fifth digits, so "1203199" becomes "12.03.199". A ninth
        // digit is dropped, and a deleted dot comes back because the digits are formatted again.
        mask = { text ->
            text.filter { it.isDigit() }.take(8).foldIndexed("") { i, acc, c ->
                if (i == 2 || i == 4) "$acc.$c" else "$acc$c"
            }
        }
        changeHandler = handler
    }

    fun setFocusListener(listener: (Boolean) -> Unit) {
        // Replaces any earlier focus listener, since a view holds only one.
        editText.setOnFocusChangeListener { _, hasFocus -> listener(hasFocus) }
    }

    fun setHelperText(text: String, visible: Boolean) {
        helper.text = text
        helper.setVisible(visible)
    }

    fun setText(text: String) {
        settingText = true
        editText.setText(text)
        settingText = false
    }
}
