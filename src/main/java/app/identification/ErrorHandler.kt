/*
 * Publishes a failure to the view model's result flow by wrapping the event's exception in a fresh
 * ErrorEvent.
 */
package app.identification

import errors.ErrorEvent

class ErrorHandler(
    private val viewModel: IdentificationViewModel
) : (ErrorEvent) -> Unit {
    override fun invoke(event: ErrorEvent) {
        viewModel.mutableResultFlow.value = ErrorEvent(event.exception)
    }
}
