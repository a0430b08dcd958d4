/*
 * Ends the face detection screen and hands back whatever its resultData holds at the moment of
 * invocation, using ActivityUtils.finishWithResult.
 */
package app.identification

import util.ActivityUtils
import uz.myid.android.sdk.presentation.identification.FaceDetectionScreen

class ContinueFaceDetectionAction(
    private val screen: FaceDetectionScreen
) : () -> Unit {
    override fun invoke() {
        ActivityUtils.finishWithResult(
            screen,
            screen.resultData.value
        )
    }
}
