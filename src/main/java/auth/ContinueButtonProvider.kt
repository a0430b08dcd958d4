/*
 * Supplies the continue ButtonView of an AuthScreen, found by id anew on each invoke, with no
 * caching.
 */
package auth

import uz.myid.android.sdk.R
import uz.myid.android.sdk.presentation.auth.AuthScreen
import uz.myid.android.sdk.ui.component.ButtonView

class ContinueButtonProvider(private val screen: AuthScreen) : () -> ButtonView {
    override fun invoke(): ButtonView {
        return screen.findViewById(R.id.myidBtnContinue)
    }
}
