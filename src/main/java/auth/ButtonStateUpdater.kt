/*
 * Copies the state's enabled flag onto the continue button's clickable, enabled, focusable and
 * long-clickable properties, so a disabled state blocks every kind of interaction.
 */
package auth

import uz.myid.android.sdk.presentation.auth.AuthScreen

class ButtonStateUpdater(private val screen: AuthScreen) : suspend (AuthState) -> Unit {
    override suspend fun invoke(state: AuthState) {
        with(screen.btnContinue) {
            isClickable = state.enabled
            isEnabled = state.enabled
            isFocusable = state.enabled
            isLongClickable = state.enabled
        }
    }
}
