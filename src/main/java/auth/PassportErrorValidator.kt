/*
 * Builds a localized error message for the passport field from the current view model value and
 * shows it under the field. Checks run in order and the first match wins: an empty value, digits
 * of the wrong length, an invalid 14-character PINFL, then the series checks. English and Russian
 * have their own texts, and any other language uses the third text.
 */
package auth

import android.text.TextUtils
import app.myid.SdkConfig
import util.setVisible
import validation.isPassportSeriesAndNumberValid
import validation.isPinflValid
import uz.myid.android.sdk.presentation.auth.AuthScreen

class PassportErrorValidator(private val screen: AuthScreen) : (Boolean) -> Unit {
    override fun invoke(hasFocus: Boolean) {
        val passport = screen.viewModel.state.value.passportData
        // These format texts are built up front, with the language read from SdkConfig on every
        // call.
        val errorPass = when (SdkConfig.locale.language) {
            "en" -> "Incorrect passport series and number"
            "ru" -> "Неверная серия и номер паспорта"
            else -> "Pasport seriya va raqami noto'g'ri"
        }
        val errorPinfl = when (SdkConfig.locale.language) {
            "en" -> "Incorrect PINFL"
            "ru" -> "Неверный ПИНФЛ"
            else -> "JSHSHIR noto'g'ri"
        }
        val error = when {
            passport.isEmpty() -> {
                when (SdkConfig.locale.language) {
                    "en" -> "Passport field should not be empty"
                    "ru" -> "Укажите серию и номер паспорта/ID карты или ПИНФЛ"
                    else -> "Pasport/ID- karta seriyasi va raqamini yoki JSHSHIRni kiriting"
                }
            }
            // Any all-digit value whose length isn't 14, e.g. "12345", gets the message asking for
            // 9 or 14 characters.
            TextUtils.isDigitsOnly(passport) && passport.length != 14 -> {
                when (SdkConfig.locale.language) {
                    "en" -> "Either passport (9 characters) or PINFL (14 characters) should be entered"
                    "ru" -> "Пожалуйста введите реквизиты паспорта (9 символов), либо ПИНФЛ (14 символов)"
                    else -> "Iltimos pasport ma'lumotlarini (9 belgi) yoki JSHSHIRni (14 belgi) kiriting"
                }
            }
            // Reached by any 14-character value, digit-only or not, that isPinflValid rejects.
            passport.length == 14 && !passport.isPinflValid() -> errorPinfl
            // A value whose first character isn't a letter gets no message here. So does a
            // 9-character value, unless it starts with a letter and fails the series check. "AB12"
            // skips this branch and falls to the length message below.
            passport.firstOrNull()?.isLetter() in listOf(false, null) || passport.length == 9 -> {
                if (passport.firstOrNull()?.isLetter() == true && !passport.isPassportSeriesAndNumberValid())
                    errorPass
                else ""
            }
            else -> when (SdkConfig.locale.language) {
                "en" -> "Either passport (9 characters) or PINFL (14 characters) should be entered"
                "ru" -> "Пожалуйста введите реквизиты паспорта (9 символов), либо ПИНФЛ (14 символов)"
                else -> "Iltimos pasport ma'lumotlarini (9 belgi) yoki JSHSHIRni (14 belgi) kiriting"
            }
        }
        // The message is visible only when the field has no focus and an error was found.
        screen.tvErrorPassport.setVisible(hasFocus.not() && error.isNotEmpty())
        // The text is set even while hidden, so it is already current when focus leaves.
        screen.tvErrorPassport.setText(error)
    }
}
