/*
 * Checks the date of birth held in the view model's current state and shows a localized error
 * under the field, given the field's focus flag.
 */
package auth

import app.myid.SdkConfig
import util.ViewUtils
import validation.DateValidator
import uz.myid.android.sdk.presentation.auth.AuthScreen

class DobErrorUpdater(private val screen: AuthScreen) : (Boolean) -> Unit {
override fun invoke(hasFocus: Boolean) {
    val dateOfBirth = screen.viewModel.state.value.dateOfBirth

    // Checks run in order and the first failure wins: empty, then format, then minimum age; a date
    // passing all three gives an empty string. Languages other than en and ru get the Uzbek text.
    val error = when {
        dateOfBirth.isEmpty() -> {
            when (SdkConfig.locale.language) {
                "en" -> "Date of birth should not be empty"
                "ru" -> "Укажите дату рождения"
                else -> "Tug'ilgan sanani kiriting"
            }
        }

        !DateValidator.isValidFormat(dateOfBirth) -> {
            when (SdkConfig.locale.language) {
                "en" -> "Incorrect format of date of birth"
                "ru" -> "Неверный формат даты рождения"
                else -> "Tug'ilgan sana formati noto'g'ri"
            }
        }

        !DateValidator.isAgeAllowed(dateOfBirth) -> {
            val minAge = SdkConfig.minAge

            when (SdkConfig.locale.language) {
                "en" -> "Users under age of $minAge cannot use this service"
                "ru" -> "Пользователи младше $minAge лет не могут воспользоваться сервисом"
                else -> "$minAge yoshdan kichik foydalanuvchilar xizmatdan foydalana olmaydi"
            }
        }

        else -> ""
    }

    // The error shows only when the field has lost focus and a check failed; e.g. hasFocus false
    // with empty input shows the empty-date message, while hasFocus true hides it.
    ViewUtils.setVisible(screen.tvErrorDob, !hasFocus && error.isNotEmpty())
    screen.tvErrorDob.text = error
}

}
