/*
 * Callback for the face check: success moves the screen on to identification, and failure returns
 * result code 102 with an empty intent and closes the screen.
 */
package app.identification

import android.content.Intent
import uz.myid.android.sdk.presentation.identification.FaceDetectionScreen

class FaceResultHandler(
    private val screen: FaceDetectionScreen
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        if (success) {
            screen.toIdentificationScreen()
        } else {
            screen.setResult(102, Intent())
            screen.finish()
        }
    }
}
