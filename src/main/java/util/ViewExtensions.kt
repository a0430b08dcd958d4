/*
 * View helpers for the SDK screens: visibility toggles, click lambdas, the default logo and hiding
 * the keyboard.
 */
package util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import uz.myid.android.sdk.R

fun View.setVisible(visible: Boolean) {
    // Hidden views use GONE, so they take no layout space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.setOnClick(action: () -> Unit) {
    setOnClickListener { action() }
}

fun ImageView.loadLogo() {
    setImageResource(R.drawable.myid_logo)
}

fun Activity.hideKeyboard() {
    val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Falls back to the decor view's token when nothing has focus, so the call still names a
    // window.
    manager.hideSoftInputFromWindow((currentFocus ?: window.decorView).windowToken, 0)
}
