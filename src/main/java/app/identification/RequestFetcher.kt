/*
 * Asks the repository for an identification using the configured client id and routes the outcome
 * to the result flow. The request runs on the IO dispatcher, and a failure is mapped by
 * handleException into a value.
 */
package app.identification

import app.myid.SdkConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

suspend fun IdentificationViewModel.fetchRequest() {
    val api = repository.value
    flow { emit(api.requestIdentification(SdkConfig.clientId)) }
        .catch {
            // A thrown exception becomes an emitted value, so the collector gets one item either
            // way.
            emit(api.handleException(it))
        }
        .flowOn(Dispatchers.IO)
        .collectLatest { ResultDispatchCollector(this)(it) }
}
