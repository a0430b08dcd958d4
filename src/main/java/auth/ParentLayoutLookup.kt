/*
 * Finds the screen's parent LinearLayout by resource id, searching again on every call.
 */
package auth

import android.widget.LinearLayout
import uz.myid.android.sdk.R
import uz.myid.android.sdk.presentation.auth.AuthScreen

class ParentLayoutLookup(private val screen: AuthScreen) : () -> LinearLayout {
override fun invoke(): LinearLayout {
        return screen.findViewById(R.id.myidLytParent)
    }
}
