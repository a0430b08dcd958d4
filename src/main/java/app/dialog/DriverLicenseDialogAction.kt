/*
 * A no-argument function value that pairs one DriverLicenseAction with the dialog it is shown
 * from.
 */
package app.dialog

import android.app.Dialog
import auth.DriverLicenseAction

class DriverLicenseDialogAction(
    private val action: DriverLicenseAction,
    private val dialog: Dialog
) : () -> Unit {
    /**
     * Starts driver licence detection first; hide() keeps the dialog undismissed.
     */
    override fun invoke() {
        action()
        dialog.hide()
    }
}
