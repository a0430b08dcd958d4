/*
 * Finds the screen's date-of-birth InputView by resource id, repeating the lookup on every
 * invocation.
 */
package auth

import uz.myid.android.sdk.R
import uz.myid.android.sdk.presentation.auth.AuthScreen
import uz.myid.android.sdk.ui.component.InputView

class DobInputLookup(private val screen: AuthScreen) : () -> InputView {
override fun invoke(): InputView {
        return screen.findViewById(R.id.myidInputDob)
    }
}
