/*
 * A suspend function value fixed to one request id; used as a flow block, it runs
 * HttpErrorHandler's fetchAccessToken extension on the collector.
 */
package app.network

import kotlinx.coroutines.flow.FlowCollector

/**
 * One poll of the job: emits the token response, or the error, then CompletedEvent.
 */
class FetchAccessTokenBlock(
    private val requestId: String,
    private val api: HttpErrorHandler,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        with(api) { collector.fetchAccessToken(requestId) }
    }
}
