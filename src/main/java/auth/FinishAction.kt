/*
 * Closes the auth screen when invoked, ending that activity.
 */
package auth

import uz.myid.android.sdk.presentation.auth.AuthScreen

class FinishAction(private val screen: AuthScreen) : () -> Unit {
    override fun invoke() {
        screen.finish()
    }
}
