/*
 * Polls the server for an access token tied to one request id and routes the outcome into the
 * identification view model. Each poll waits a second unless told to skip, then runs the fetch and
 * its catch block as a flow on the IO dispatcher and collects the events. A 202 Accepted response
 * shows the in-progress message and launches a fresh poller, so polling repeats until another
 * status arrives or the view model scope ends. A response with a token hands an authorization
 * header to submitRequest; any other response, or an ErrorEvent, ends up as an ErrorEvent on the
 * result flow.
 */
package app.identification

import androidx.lifecycle.viewModelScope
import app.myid.SdkConfig
import app.network.AccessTokenCatchBlock
import app.network.FetchAccessTokenBlock
import errors.ErrorEvent
import errors.ResponseEvent
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import uz.myid.android.sdk.capture.MyIdException
import uz.myid.android.sdk.data.response.AccessTokenResponse

/**
 * skipDelay applies only to the poll it is passed to, because every repeat this class launches
 * passes false.
 */
class AccessTokenPoller(
    private val skipDelay: Boolean,
    private val viewModel: IdentificationViewModel,
    private val requestId: String,
) {
    suspend fun poll() {
        if (!skipDelay) {
            delay(1000)
        }

        // The repository is read once per poll, so each repeat uses whatever the view model holds
        // at that moment.
        val api = viewModel.repository.value

        flow(FetchAccessTokenBlock(requestId, api))
            .catch(AccessTokenCatchBlock(api))
            .flowOn(Dispatchers.IO)
            .collectLatest {
                when (it) {
                    is ResponseEvent -> {
                        // A null body gives a null response here, which leads to the error branch
                        // unless the status is Accepted.
                        val tokenResponse = it.response.body as AccessTokenResponse?
                        val tokenType = tokenResponse?.tokenType.orEmpty().ifEmpty { "Bearer" }
                        val accessToken = tokenResponse?.accessToken
                        val code = it.response.status
                        // Accepted is checked before the token, so a 202 keeps polling even if its
                        // body carries a token.
                        if (code == HttpStatusCode.Accepted) {
                            viewModel.mutableMessageFlow.value =
                                when (SdkConfig.locale.language) {
                                    "ru" -> "Проводится идентификация"
                                    "en" -> "Identification is in progress"
                                    else -> "Identifikatsiya amalga oshirilmoqda"
                                }
                            // Still processing: poll again after a delay
                            viewModel.viewModelScope.launch {
                                // The next poll is launched, not awaited, so this collector
                                // returns while the next poll runs on its own in the view model
                                // scope.
                                AccessTokenPoller(false, viewModel, requestId).poll()
                            }
                        } else if (!accessToken.isNullOrEmpty()) {
                            val authorization = "$tokenType $accessToken"
                            val comparison =
                                tokenResponse?.comparison
                            viewModel.mutableMessageFlow.value =
                                when (SdkConfig.locale.language) {
                                    "ru" -> "Проводится идентификация"
                                    "en" -> "Identification is in progress"
                                    else -> "Identifikatsiya amalga oshirilmoqda"
                                }

                            viewModel.viewModelScope.launch {
                                viewModel.submitRequest(authorization, comparison)
                            }
                        } else {
                            val errorNote = tokenResponse?.resultNote
                            val errorCode = tokenResponse?.resultCode
                            // A missing or blank note is replaced by the localized internal-error
                            // text.
                            val message = errorNote.orEmpty().ifBlank {
                                when (SdkConfig.locale.language) {
                                    "ru" -> "Внутренняя ошибка. Обратитесь по номеру 99 5550100 (${errorNote.orEmpty()})"
                                    "en" -> "Acme internal error. Call the number 99 5550100 (${errorNote.orEmpty()})"
                                    else ->
                                        "Acme ichki xatolik. 99 5550100 raqam orqali bog'laning (${errorNote.orEmpty()})"
                                }
                            }.ifEmpty {
                                when (SdkConfig.locale.language) {
                                    "ru" -> "В запросе не переданы необходимые параметры. Обратитесь по номер 99 5550100"
                                    "en" -> "Invalid request. Call the number 99 5550100"
                                    else ->
                                        "Barcha kerakli parametrlar so'rovda yuborilmadi. 99 5550100 raqam orqali bog'laning"
                                }
                            }
                            // A missing result code defaults to 103.
                            viewModel.mutableResultFlow.value = ErrorEvent(
                                MyIdException(message, errorCode ?: 103)
                            )
                        }
                    }

                    is ErrorEvent -> viewModel.mutableResultFlow.value = ErrorEvent(it.exception)
                }
            }
    }
}
