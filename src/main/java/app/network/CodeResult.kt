package app.network

/**
 * The identification code from the final redirect with the face comparison that came with the token.
 */
data class CodeResult(
    val code: String,
    val amount: Double?,
)
