/*
 * Turns a raw response into the view model's result. It takes the code from the redirect location,
 * pairs it with the amount and publishes a ResponseEvent. Any Throwable raised along the way is
 * published instead as an ErrorEvent carrying a MyIdException.
 */
package app.identification

import android.net.Uri
import app.myid.SdkConfig
import app.network.CodeResult
import app.network.ResponseData
import errors.ErrorEvent
import errors.ResponseEvent
import uz.myid.android.sdk.capture.MyIdException

class ResponseCodeHandler(
    private val viewModel: IdentificationViewModel,
    private val amount: Double?
) : (ResponseEvent) -> Unit {
    override fun invoke(event: ResponseEvent) {
        val response = event.response
        try {
            // The code comes as a query parameter of the redirect location header
            val location = response.headers["location"]
            val code = Uri.parse(location).getQueryParameter("code").orEmpty()
            // The response headers and status are passed on with the code and amount.
            viewModel.mutableResultFlow.value = ResponseEvent(
                ResponseData(CodeResult(code, amount), response.headers, response.status)
            )
        } catch (e: Throwable) {
            // The message stays at this value unless one of the language checks below replaces it.
            var message = "Code is empty"
            if ("Code is empty".isBlank()) when (SdkConfig.locale.language) {
                "ru" -> {
                    message = "Внутренняя ошибка. Обратитесь по номеру 71 5550100 (Code is empty)"
                }
                "en" -> message =
                    "MyID internal error. Call the number 71 5550100 (Code is empty)"
                else -> message =
                    "MyID ichki xatolik. 71 5550100 raqam orqali bog'laning (Code is empty)"
            }
            if (message.isEmpty()) when (SdkConfig.locale.language) {
                "ru" -> message = "В запросе не переданы необходимые параметры. Обратитесь по номер 71 5550100"
                "en" -> message = "Invalid request. Call the number 71 5550100"
                else -> message = "Barcha kerakli parametrlar so'rovda yuborilmadi. 71 5550100 raqam orqali bog'laning"
            }
            // The message is paired with the numeric code 103.
            val exception = MyIdException(
                message,
                103
            )
            // The failure reaches the screen through the same result flow as a success.
            viewModel.mutableResultFlow.value = ErrorEvent(exception)
        }
    }
}
