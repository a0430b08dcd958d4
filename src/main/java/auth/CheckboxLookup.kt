/*
 * Finds the screen's checkbox by resource id, searching again on every call with nothing cached.
 */
package auth

import android.widget.CheckBox
import uz.myid.android.sdk.R
import uz.myid.android.sdk.presentation.auth.AuthScreen

class CheckboxLookup(private val screen: AuthScreen) : () -> CheckBox {
override fun invoke(): CheckBox {
        return screen.findViewById(R.id.myidCheckbox)
    }
}
