/*
 * Turns Ktor HTTP responses and thrown errors into flow events for the MyID identification calls.
 * Each request method, except fetchAccessToken, runs its call inside single, which builds a flow
 * and returns only its first emitted value as a ResultState. emitResponse routes every response.
 * Statuses 3xx–5xx go through handleErrorResponse, where handleRedirect treats a 307 as success
 * and turns every other error into an ErrorEvent. Statuses 2xx go through handleSuccessResponse to
 * a ResponseEvent built by the caller's body reader. Each path emits a CompletedEvent after its
 * event, and all calls share one lazily created client.
 */
package app.network

import errors.CompletedEvent
import errors.ErrorEvent
import errors.ErrorFactory
import errors.ResponseEvent
import app.myid.SdkConfig
import errors.ResultState
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import uz.myid.android.sdk.capture.MyIdException
import uz.myid.android.sdk.data.request.JobRequest
import uz.myid.android.sdk.data.response.AccessTokenResponse
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * HTTP xatolarini boshqarish uchun yordamchi klass
 */
class HttpErrorHandler {
    /**
     * The client is built on the first access to value and then reused by every request method
     * below.
     */
    val lazyClient = lazy(HttpClientFactory)

    /**
     * Istisno yuzaga kelganda qayta ishlash
     */
    suspend fun FlowCollector<Any?>.emitException(t: Throwable) {
        // SocketTimeoutException, ConnectException and UnknownHostException are all IOException
        // subclasses, so any I/O failure gets the localized retry message. Any other throwable
        // gets the internal error text with its own message, or nothing, in parentheses.
        val message = when (t) {
            is SocketTimeoutException,
            is ConnectException,
            is UnknownHostException,
            is IOException -> when (SdkConfig.locale.language) {
                "en" -> "Connection error. Please try again later"
                "ru" -> "Просим проверить интернет соединение и повторить снова"
                else -> "Internet aloqangizni tekshiring va qaytadan urinib ko'ring"
            }

            else ->
                when (SdkConfig.locale.language) {
                    "en" -> "MyID internal error. Call the number 00 1234567 (${t.message ?: ""})"
                    "ru" -> "Внутренняя ошибка. Обратитесь по номеру 00 1234567 (${t.message ?: ""})"
                    else -> "MyID ichki xatolik. 00 1234567 raqam orqali bog'laning (${t.message ?: ""})"
                }
        }

        // Both branches use error code 103, so a caller can tell them apart only by the message
        // text.
        val exception = MyIdException(message, errorCode = 103)
        emitError(exception)
    }

    /**
     * Xatolik javobini qayta ishlash
     */
    suspend fun handleErrorResponse(
        response: HttpResponse,
        emitError: suspend (ErrorResult) -> Unit
    ): HttpResponse = when (response.status.value) {
        in 400..499 -> {
            // A 4xx body is read as the server's own error text, so the message shown comes from
            // the body and not from the status.
            val exception = parseErrorBody(response.bodyAsText())
            emitError(ErrorResult(exception, response))
            response
        }

        in 300..399, in 500..599 -> {
            // Redirects and server errors are passed to ErrorFactory with the status code. A 307
            // ends up here too and is later turned into a success by handleRedirect.
            val exception = ErrorFactory.createException(response.bodyAsText(), response.status.value)
            emitError(ErrorResult(exception, response))
            response
        }

        else -> response  // Boshqa statuslar uchun javobni qaytaramiz
    }

    /**
     * Muvaffaqiyatli javobni qayta ishlash
     */
    suspend fun handleSuccessResponse(
        response: HttpResponse, emitData: suspend (HttpResponse) -> Unit
    ): HttpResponse {
        // Only 2xx triggers emitData. Since handleErrorResponse covers 300–599, a response below
        // 200 or above 599 emits nothing from either handler.
        when (response.status.value) {
            in 200..299 -> emitData(response)
        }
        return response
    }

    suspend fun FlowCollector<Any?>.handleRedirect(result: ErrorResult) {
        val response = result.response
        // Every error other than a 307, including all 4xx and 5xx, is emitted as the exception
        // built in handleErrorResponse.
        if (response.status != HttpStatusCode.TemporaryRedirect) {
            emitError(result.exception)
            return
        }

        // For a 307 the raw body text becomes the success body, so the caller's body reader in
        // emitResponse is not applied on this path.
        val body = response.bodyAsText()
        emitSuccess(body, response)
    }

    /**
     * Xatolik javobini qayta ishlash
     */
    private fun parseErrorBody(errorText: String?): MyIdException {
        return try {
            // This starts as the raw text so that a non-JSON body such as oops is used as the
            // message unchanged.
            var detailStr: String? = errorText

            // An empty or null body skips parsing, so detail becomes empty and the blank branch
            // below builds the localized internal error.
            if (!errorText.isNullOrEmpty()) {
                val isValidJson = try {
                    JSONObject(errorText)  // JSONObject sifatida tekshirish
                    true
                } catch (_: JSONException) {
                    try {
                        JSONArray(errorText)  // Agar JSONObject emas, JSONArray'mi?
                        true
                    } catch (_: JSONException) {
                        false  // Umuman JSON emas
                    }
                }

                if (isValidJson) {
                    // A JSON array body has no fields, so its raw text is used below.
                    val errorResponse = JSONTokener(errorText).nextValue() as? JSONObject ?: JSONObject()

                    val detailArray = errorResponse.optJSONArray("detail")
                    // A non-empty error field takes priority over the detail array. For example,
                    // {"error":"x"} yields the message x.
                    detailStr = errorResponse.optString("error", "")

                    val messages = mutableListOf<String>()
                    if (detailArray != null) {
                        for (i in 0..detailArray.length()) {
                            val errorObject = detailArray.optJSONObject(i)
                            val msg = errorObject?.optString("msg", "") ?: ""
                            messages.add(msg)
                        }
                    }

                    // With {"detail":[{"msg":"bad"}]} the error field is empty, so the first msg,
                    // bad, is used. If no msg is found, the whole body text is used instead.
                    if (detailStr.isNullOrEmpty()) {
                        val singleMessage = messages.firstOrNull()
                        detailStr = singleMessage.takeIf { !it.isNullOrEmpty() } ?: errorText
                    }
                }
            }


            val detail = detailStr ?: ""

            // This also catches a whitespace-only body, which is not empty, fails JSON parsing and
            // stays as the detail. It then appears inside the parentheses of the internal error
            // text.
            if (detail.isBlank()) {
                val message =
                    when (SdkConfig.locale.language) {
                        "en" -> "MyID internal error. Call the number 00 1234567 (${detailStr ?: ""})"
                        "ru" -> "Внутренняя ошибка. Обратитесь по номеру 00 1234567 (${detailStr ?: ""})"
                        else -> "MyID ichki xatolik. 00 1234567 raqam orqali bog'laning (${detailStr ?: ""})"
                    }
                MyIdException(
                    message = message, errorCode = 103
                )
            } else {
                MyIdException(
                    detail, errorCode = 103
                )
            }
        } catch (e: Throwable) {
            // Any failure while parsing still produces a MyIdException, so the error path always
            // has something to emit.
            MyIdException("Parse error", errorCode = 103)
        }
    }

    suspend fun FlowCollector<Any?>.emitError(exception: MyIdException) {
        // CompletedEvent follows each event. Under single, first() stops collecting after the
        // first event, so only flows collected directly see it.
        emit(ErrorEvent(exception))
        emit(CompletedEvent)
    }

    suspend fun FlowCollector<Any?>.emitSuccess(body: Any?, response: HttpResponse) {
        val responseData = ResponseData(
            body = body,
            headers = response.headers,
            status = response.status
        )
        emit(ResponseEvent(responseData))
        emit(CompletedEvent)
    }

    /**
     * Asks for an OAuth id: a 307 whose location carries it is the success.
     */
    suspend fun requestIdentification(clientId: String): ResultState = single {
        // A 307 reaches the caller as a success whose body is the raw response text.
        emitResponse(lazyClient.value.get("api/v1/oauth2/authorize") { parameter("client_id", clientId) }) { it.bodyAsText() }
    }

    /**
     * Sends the identification job; the success's body is the job id.
     */
    suspend fun sendJob(oauthId: String, request: JobRequest): ResultState = single {
        val response = lazyClient.value.post("api/v1/jobs") {
            contentType(ContentType.Application.Json)
            setBody(request.toJson(oauthId).toString())
        }
        // getString throws if job_id is missing from a 2xx body, and that exception leaves the
        // flow.
        emitResponse(response) { JSONObject(it.bodyAsText()).getString("job_id") }
    }

    /**
     * Polls the job: 202 while it runs, then a token or a result code and note.
     */
    suspend fun FlowCollector<Any?>.fetchAccessToken(jobId: String) {
        emitResponse(lazyClient.value.get("api/v1/jobs/$jobId")) {
            // A blank body, as on a 202 while the job still runs, is read as {}, so every field of
            // the response is null.
            val json = JSONObject(it.bodyAsText().ifBlank { "{}" })
            AccessTokenResponse(
                accessToken = json.optString("access_token").ifEmpty { null },
                tokenType = json.optString("token_type").ifEmpty { null },
                comparison = if (json.has("comparison")) json.getDouble("comparison") else null,
                resultCode = if (json.has("result_code")) json.getInt("result_code") else null,
                resultNote = json.optString("result_note").ifEmpty { null },
            )
        }
    }

    /**
     * Submits the identification with the token; a 307 whose location carries the code is the
     * success.
     */
    suspend fun submitIdentificationRequest(oauthId: String, accessToken: String): ResultState = single {
        val response = lazyClient.value.post("api/v1/oauth2/submit") {
            header("Authorization", accessToken)
            contentType(ContentType.Application.Json)
            setBody(JSONObject().put("oauth2_id", oauthId).toString())
        }
        emitResponse(response) { it.bodyAsText() }
    }

    /**
     * A thrown error is converted into the same ResultState shape as a failed response.
     */
    suspend fun handleException(t: Throwable): ResultState = single { emitException(t) }

    private suspend fun FlowCollector<Any?>.emitResponse(
        response: HttpResponse,
        body: suspend (HttpResponse) -> Any?
    ) {
        // Both handlers get the same response. Their status ranges do not overlap, so for 200–599
        // exactly one of them emits.
        handleErrorResponse(response) { handleRedirect(it) }
        handleSuccessResponse(response) { emitSuccess(body(it), it) }
    }

    /**
     * The flow is cancelled after its first value. The cast assumes that value, an ErrorEvent or
     * ResponseEvent, is a ResultState.
     */
    private suspend fun single(block: suspend FlowCollector<Any?>.() -> Unit): ResultState =
        flow(block).first() as ResultState
}
