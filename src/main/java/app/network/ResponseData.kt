package app.network

import io.ktor.http.Headers
import io.ktor.http.HttpStatusCode

/**
 * A response as the steps read it: its parsed body, headers and status.
 */
data class ResponseData(
    val body: Any?,
    val headers: Headers,
    val status: HttpStatusCode,
)
