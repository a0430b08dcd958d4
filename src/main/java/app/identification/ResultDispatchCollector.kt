/*
 * Routes each result state to a handler. Responses go to OAuthResultHandler and errors go to
 * FailureResultHandler. Any other state, such as processing, is ignored. Both handlers are created
 * anew on every call.
 */
package app.identification

import errors.ErrorEvent
import errors.ResponseEvent
import errors.ResultState

class ResultDispatchCollector(
    private val viewModel: IdentificationViewModel
) {

    suspend operator fun invoke(result: ResultState) {
        val successHandler = OAuthResultHandler(viewModel)
        val errorHandler = FailureResultHandler(viewModel)

        if (result is ResponseEvent) {
            successHandler(result)
        }
        if (result is ErrorEvent) {
            errorHandler(result)
        }
    }
}
