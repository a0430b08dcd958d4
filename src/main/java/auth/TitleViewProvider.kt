/*
 * Supplies the title TextView of an AuthScreen, found by id on each call.
 */
package auth

import android.widget.TextView
import uz.myid.android.sdk.R
import uz.myid.android.sdk.presentation.auth.AuthScreen

class TitleViewProvider(private val screen: AuthScreen) : () -> TextView {
    override fun invoke(): TextView {
        return screen.findViewById(R.id.myidTvTitle)
    }
}
