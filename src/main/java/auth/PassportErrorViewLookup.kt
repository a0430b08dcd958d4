/*
 * Looks up the passport error text view by resource id on the screen at every call.
 */
package auth

import android.widget.TextView
import uz.myid.android.sdk.R
import uz.myid.android.sdk.presentation.auth.AuthScreen

class PassportErrorViewLookup (private val screen: AuthScreen) : () -> TextView {
    override fun invoke(): TextView {
        return screen.findViewById(R.id.tvErrorPassport)
    }

}
