package timer

/**
 * The retry countdown: seconds left while it runs, finished once it reaches zero.
 */
data class RetryState(
    val timeLeft: Long = 0,
    val isFinished: Boolean = false,
)
