/*
 * Closes the identification screen by calling finish on it when invoked.
 */
package app.identification

import uz.myid.android.sdk.presentation.identification.IdentificationScreen

class CloseIdentificationAction(
    private val screen: IdentificationScreen
) : () -> Unit {
    override fun invoke() {
        screen.finish()
    }
}
