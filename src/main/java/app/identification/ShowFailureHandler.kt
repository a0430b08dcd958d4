/*
 * A function value that passes an error event's exception to its IdentificationScreen's showError.
 */
package app.identification

import errors.ErrorEvent
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

class ShowFailureHandler(
    private val screen: IdentificationScreen
) : (ErrorEvent) -> Unit {
    override fun invoke(event: ErrorEvent) {
        screen.showError(event.exception)
    }
}
