/*
 * A suspend function value for a flow's catch block; it emits into that same collector through
 * HttpErrorHandler's emitException extension.
 */
package app.network

import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns a failed poll into the localized error event.
 */
class AccessTokenCatchBlock(
    private val api: HttpErrorHandler,
) : suspend (FlowCollector<Any?>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, cause: Throwable) {
        with(api) { collector.emitException(cause) }
    }
}
