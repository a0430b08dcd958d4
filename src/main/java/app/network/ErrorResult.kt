/*
 * Pairs the exception for a failed call with its HTTP response.
 */
package app.network

import io.ktor.client.statement.HttpResponse
import uz.myid.android.sdk.capture.MyIdException

data class ErrorResult(
    val exception: MyIdException,
    val response: HttpResponse,
)
