package app.identification

import errors.ErrorEvent

class FailureResultHandler(
    private val viewModel: IdentificationViewModel
) : (ErrorEvent) -> Unit {

    /**
     * Posts a new ErrorEvent carrying the same exception, not the received instance.
     */
    override fun invoke(event: ErrorEvent) {
        val exception = event.exception
        val event = ErrorEvent(exception)
        viewModel.mutableResultFlow.value = event
    }
}
