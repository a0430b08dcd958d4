/*
 * Sends the code to the repository together with the view model's oauthId and dispatches the
 * single outcome. The outcome is either the response or the value that handleException makes of a
 * failure, and the amount is kept alongside it.
 */
package app.identification

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

suspend fun IdentificationViewModel.submitRequest(
    code: String,
    amount: Double?
) {
    val api = repository.value
    flow { emit(api.submitIdentificationRequest(oauthId, code)) }
        .catch {
            emit(api.handleException(it))
        }
        .flowOn(Dispatchers.IO)
        .collectLatest {
            dispatchResult(it, amount)
        }
}
