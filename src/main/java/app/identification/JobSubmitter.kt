/*
 * The request runs on Dispatchers.IO through flowOn, while collection stays in the caller's
 * context. A thrown exception is turned by handleException into a value that is emitted in place
 * of the response.
 */
package app.identification

import errors.ErrorEvent
import errors.ResponseEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import uz.myid.android.sdk.data.request.JobRequest

/**
 * Sends the job for the OAuth id, then polls for its token; an error ends the screen's state.
 */
suspend fun submitJob(viewModel: IdentificationViewModel, request: JobRequest) {
    val api = viewModel.repository.value
    flow { emit(api.sendJob(viewModel.oauthId, request)) }
        .catch { emit(api.handleException(it)) }
        .flowOn(Dispatchers.IO)
        .collectLatest {
            // The response body must be a String here, because it is passed to the poller.
            if (it is ResponseEvent) AccessTokenPoller(true, viewModel, it.response.body as String).poll()
            if (it is ErrorEvent) viewModel.mutableResultFlow.value = it
        }
}
