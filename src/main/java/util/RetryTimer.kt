/*
 * A cancellable once-a-second countdown published through a StateFlow, and each start replaces the
 * countdown before it.
 */
package util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timer.RetryState

/**
 * Counts down the wait before the user may try again, one state a second, in the given scope.
 */
class RetryTimer(private val scope: CoroutineScope) {
    /**
     * Starts as a RetryState with no arguments; collectors then see each remaining second and
     * finally the finished state.
     */
    val state = MutableStateFlow(RetryState())
    private var job: Job? = null

    fun start(seconds: Long) {
        // Cancelling first keeps two overlapping starts from writing interleaved values. start(3)
        // emits 3, 2 and 1 about a second apart, then finished. A start of zero or less goes
        // straight to finished.
        job?.cancel()
        job = scope.launch {
            for (left in seconds downTo 1) {
                state.value = RetryState(timeLeft = left)
                delay(1000)
            }
            state.value = RetryState(isFinished = true)
        }
    }
}
