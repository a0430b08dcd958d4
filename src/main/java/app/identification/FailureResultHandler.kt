/*
 * Republishes a failure as a new ErrorEvent carrying the same exception on the view model's result
 * flow.
 */
package app.identification

import errors.ErrorEvent

class FailureResultHandler(
    private val viewModel: IdentificationViewModel
) : (ErrorEvent) -> Unit {

    override fun invoke(event: ErrorEvent) {
        viewModel.mutableResultFlow.value = ErrorEvent(event.exception)
    }
}
