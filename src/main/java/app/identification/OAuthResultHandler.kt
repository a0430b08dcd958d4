/*
 * Handles a successful response by reading the oauth2_id query parameter from its location header.
 * The handler stores that id on the view model and then sends the photo. Any exception thrown
 * while parsing the header or inside sendPhoto is caught. It is published on the result flow as an
 * error event with code 103.
 */
package app.identification

import android.net.Uri
import app.myid.SdkConfig
import errors.ErrorEvent
import errors.ResponseEvent
import uz.myid.android.sdk.capture.MyIdException

class OAuthResultHandler(
    private val viewModel: IdentificationViewModel
) : (ResponseEvent) -> Unit {

    override fun invoke(event: ResponseEvent) {
        val response = event.response
        val headers = response.headers
        runCatching {
            // The OAuth id comes as a query parameter of the redirect location
            val oauthId = Uri.parse(headers["location"])
                .getQueryParameter("oauth2_id")
            // A missing parameter is not treated as an error. The id becomes an empty string, and
            // the photo is still sent.
            viewModel.oauthId = oauthId ?: ""
            viewModel.sendPhoto()
        }.onFailure {
            val message = "OAuth ID is empty"
            val exception = MyIdException(
                message.ifBlank {
                    when (SdkConfig.locale.language) {
                        "en" -> "MyID internal error. Call the number 99 5550100 ($message)"
                        "ru" -> "Внутренняя ошибка. Обратитесь по номеру 99 5550100 ($message)"
                        else -> "MyID ichki xatolik. 99 5550100 raqam orqali bog'laning ($message)"
                    }
                }.ifEmpty {
                    when (SdkConfig.locale.language) {
                        "en" -> "Invalid request. Call the number 99 5550100"
                        "ru" -> "В запросе не переданы необходимые параметры. Обратитесь по номер 99 5550100"
                        else -> "Barcha kerakli parametrlar so'rovda yuborilmadi. 99 5550100 raqam orqali bog'laning"
                    }
                },
                103
            )
            viewModel.mutableResultFlow.value = ErrorEvent(exception)
        }
    }
}
