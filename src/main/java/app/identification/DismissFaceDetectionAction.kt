/*
 * Dismisses the face detection screen by calling finish on it when invoked.
 */
package app.identification

import uz.myid.android.sdk.presentation.identification.FaceDetectionScreen

class DismissFaceDetectionAction(
    private val screen: FaceDetectionScreen
) : () -> Unit {
    override fun invoke() {
        screen.finish()
    }
}
