/*
 * A no-argument function value that pairs one PassportAction with the dialog it is shown from.
 */
package app.dialog

import android.app.Dialog
import auth.PassportAction

class PassportDialogAction(
    private val action: PassportAction,
    private val dialog: Dialog
) : () -> Unit {
    /**
     * Starts passport detection first; hide() keeps the dialog undismissed.
     */
    override fun invoke() {
        action()
        dialog.hide()
    }
}
