/*
 * Sends a finished request result to the handler for its kind.
 */
package app.identification

import errors.ErrorEvent
import errors.ResponseEvent
import errors.ResultState

fun IdentificationViewModel.dispatchResult(
    state: ResultState,
    amount: Double?
) {
    // A state of neither type is dropped without touching the result flow.
    if (state is ResponseEvent) ResponseCodeHandler(this, amount)(state)
    if (state is ErrorEvent) ErrorHandler(this)(state)
}
