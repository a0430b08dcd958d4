/*
 * Reacts to a passport field edit by storing it and recomputing continue enablement. When the
 * value actually changed, it either fills the birth date from a valid PINFL or resets the
 * non-resident choice.
 */
package auth

import app.myid.SdkConfig
import kotlinx.coroutines.flow.update
import util.hide
import util.setVisible
import validation.birthDateFromPinfl
import validation.isDateOfBirthComplete
import validation.isDateOfBirthValid
import validation.isPassportComplete
import validation.isPinflValid
import uz.myid.android.sdk.capture.model.MyIdResidentType
import uz.myid.android.sdk.presentation.auth.AuthScreen

class PassportNumberChangeHandler(private val screen: AuthScreen) : (Boolean, String) -> Unit {
    override fun invoke(fromUser: Boolean, input: String) {
        val prePass = screen.viewModel.state.value.passportData
        screen.viewModel.mutableState.update { it.copy(passportData = input) }
        // Uses the state just written, so enablement sees the new passport text.
        screen.viewModel.mutableState.update {
            it.copy(
                enabled = it.passportData.isPassportComplete && it.dateOfBirth.isDateOfBirthValid && it.dateOfBirth.isDateOfBirthComplete
            )
        }
        if (input != prePass) {
            if (input.isPinflValid()) {
                screen.inputDob.setText(input.birthDateFromPinfl())
                // The non-resident checkbox shows only when the resident type is USER_DEFINED and
                // the user typed the value; programmatic changes leave it hidden.
                screen.nonResidentCheckbox.setVisible(SdkConfig.residentType == MyIdResidentType.USER_DEFINED && fromUser)
            } else {
                screen.nonResidentCheckbox.hide()
                // A non-PINFL value clears the non-resident choice and refreshes the input note.
                SdkConfig.nonResidentSelected = false
                screen.updateInputNote()
            }
            // After any real change the user typed, focus moves on to the birth date field.
            if (fromUser) screen.inputDob.requestFocus()
        }
    }
}
