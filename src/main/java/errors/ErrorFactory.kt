/*
 * Turns a server message and code into a MyIdException, putting a localized internal-error text in
 * place of a missing or blank message.
 */
package errors

import app.myid.SdkConfig
import uz.myid.android.sdk.capture.MyIdException

object ErrorFactory {
    fun createException(message: String?, code: Int?): MyIdException {
        // A null or blank message, e.g. "  ", becomes the internal-error text with the original
        // message in parentheses.
        var errorMessage = message ?: ""
        if (errorMessage.isBlank()) {
            errorMessage = internalErrorText(message)
        }
        if (errorMessage.isEmpty()) {
            errorMessage = when (SdkConfig.locale.language) {
                "en" -> "Invalid request. Call the number 00 5550100"
                "ru" -> "В запросе не переданы необходимые параметры. Обратитесь по номер 00 5550100"
                else -> "Barcha kerakli parametrlar so'rovda yuborilmadi. 00 5550100 raqam orqali bog'laning"
            }
        }
        return MyIdException(
            errorMessage,
            code ?: 103
        )
    }

    fun internalErrorText(message: String?): String {
        var text = when (SdkConfig.locale.language) {
            "en" -> "MyID internal error. Call the number 00 5550100"
            "ru" -> "Внутренняя ошибка. Обратитесь по номеру 00 5550100"
            else -> "MyID ichki xatolik. 00 5550100 raqam orqali bog'laning"
        }
        // A null message gives empty parentheses, so the suffix is always appended.
        text += " (${message ?: ""})"
        return text
    }
}
