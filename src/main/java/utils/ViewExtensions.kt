/*
 * Visibility shortcuts, plus a helper that bolds one substring of a TextView's text.
 */
package utils

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

fun View.gone() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * Shows the text with the first occurrence of highlight in bold.
 */
fun TextView.setHighlightedText(text: String, highlight: String) {
    val spannable = SpannableString(text)
    // Only the first match is bolded, and a highlight that is not found leaves the text plain. For
    // example, "Call 123" with "123" bolds indices 5 to 8.
    val start = text.indexOf(highlight)
    if (start >= 0) {
        // The end index is exclusive, so the span covers exactly the highlight's characters.
        spannable.setSpan(StyleSpan(Typeface.BOLD), start, start + highlight.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    setText(spannable)
}
