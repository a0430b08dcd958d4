package app.identification

import errors.ErrorEvent

/**
 * Republishes the event's exception as a new ErrorEvent on the view model's state.
 */
class ErrorHandler(
    private val viewModel: IdentificationViewModel
) : (ErrorEvent) -> Unit {
    override fun invoke(event: ErrorEvent) {
        val exception = event.exception
        viewModel.mutableResultFlow.value = ErrorEvent(exception)
    }
}
