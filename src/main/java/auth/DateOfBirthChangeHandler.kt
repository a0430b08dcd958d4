/*
 * Reacts to a date-of-birth edit by storing it in the view model state and recomputing whether
 * continue is enabled, then drops the keyboard and focus after a real user change.
 */
package auth

import kotlinx.coroutines.flow.update
import util.hideKeyboard
import validation.isDateOfBirthComplete
import validation.isDateOfBirthValid
import validation.isPassportComplete
import uz.myid.android.sdk.presentation.auth.AuthScreen

class DateOfBirthChangeHandler(private val screen: AuthScreen) : (Boolean, String) -> Unit {
    override fun invoke(fromUser: Boolean, input: String) {
        // Read before the update so the comparison below sees the old value.
        val preDate = screen.viewModel.state.value.dateOfBirth
        screen.viewModel.mutableState.update { it.copy(dateOfBirth = input) }
        // This separate update reads the state written just above, so enablement reflects the new
        // date.
        screen.viewModel.mutableState.update {
            it.copy(
                enabled = it.passportData.isPassportComplete && it.dateOfBirth.isDateOfBirthValid && it.dateOfBirth.isDateOfBirthComplete
            )
        }
        if (input != preDate && fromUser) {
            screen.hideKeyboard()
            screen.inputDob.clearFocus()
        }
    }
}
