/*
 * Supplies the back button of an AuthScreen, looking it up by id on every call.
 */
package auth

import android.widget.ImageButton
import uz.myid.android.sdk.R
import uz.myid.android.sdk.presentation.auth.AuthScreen

class BackButtonProvider(private val screen: AuthScreen) : () -> ImageButton {
    override fun invoke(): ImageButton {
        return screen.findViewById(R.id.myidBtnBack)
    }
}
