/*
 * Wraps the view extensions as members of an object so they can be called as ViewUtils functions.
 * Also holds the logo refresh that reads SdkConfig.
 */
package util

import android.view.View
import android.widget.ImageView
import app.myid.SdkConfig
import uz.myid.android.sdk.R

object ViewUtils {
    fun setOnClick(view: View, action: () -> Unit) = view.setOnClick(action)

    fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

    fun hide(view: View) = view.hide()

    fun show(view: View) = view.setVisible(true)

    /**
     * The organisation's logo, or the MyID logo when it has none.
     */
    fun refreshLogo(view: ImageView) {
        // Reads the configuration each time it is called, so each screen gets the logo set at the
        // moment it calls this on creation.
        view.setImageResource(SdkConfig.organizationDetails.logo ?: R.drawable.myid_logo)
    }
}
