/*
 * A no-argument function value that pairs one IdCardAction with the dialog it is shown from.
 */
package app.dialog

import android.app.Dialog
import auth.IdCardAction

class IdCardDialogAction(
    private val action: IdCardAction,
    private val dialog: Dialog
) : () -> Unit {
    /**
     * Starts ID card detection first; hide() keeps the dialog undismissed.
     */
    override fun invoke() {
        action()
        dialog.hide()
    }
}
