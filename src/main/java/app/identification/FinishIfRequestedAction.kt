/*
 * Closes the identification screen only when its finishRequested flag is set, as
 * StartCaptureAction sets it.
 */
package app.identification

import uz.myid.android.sdk.presentation.identification.IdentificationScreen

class FinishIfRequestedAction(
    private val screen: IdentificationScreen
) : () -> Unit {

    override fun invoke() {
        if (screen.finishRequested) {
            screen.finish()
        }
    }
}
