/*
 * Hands the entered passport and birth date to SdkConfig, then starts IdentificationScreen through
 * the auth screen's permission launcher.
 */
package auth

import android.content.Intent
import app.myid.SdkConfig
import uz.myid.android.sdk.presentation.auth.AuthScreen
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

class OpenIdentificationAction(private val screen: AuthScreen) : () -> Unit {
    override fun invoke() {
        // Copied before launching so the shared config already holds the current form values.
        SdkConfig.passportData =
            screen.viewModel.state.value.passportData
        SdkConfig.dateOfBirth =
            screen.viewModel.state.value.dateOfBirth
        screen.permissionLauncher.launch(
            Intent(
                screen,
                IdentificationScreen::class.java
            )
        )
    }
}
