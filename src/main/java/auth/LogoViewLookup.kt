/*
 * Finds the screen's logo image view by resource id, searching again on every call.
 */
package auth

import android.widget.ImageView
import uz.myid.android.sdk.R
import uz.myid.android.sdk.presentation.auth.AuthScreen

class LogoViewLookup(private val screen: AuthScreen) : () -> ImageView {
override fun invoke(): ImageView {
        return screen.findViewById(R.id.myidImgLogo)
    }
}
