/*
 * Returns the face detection screen to its preview state and asks for camera permission again
 * through the screen's result launcher.
 */
package app.identification

import camera.CameraResolutionConfig
import util.ViewUtils
import uz.myid.android.sdk.presentation.identification.FaceDetectionScreen

class ResetFaceDetectionAction(
    private val screen: FaceDetectionScreen
) : () -> Unit {
    override fun invoke() {
        screen.isDetecting = false
        ViewUtils.hide(screen.loadingView)
        ViewUtils.hide(screen.adviceView)
        ViewUtils.show(screen.lytPreview)
        // The permission request runs only after the flag and the views have been reset.
        screen.resultLauncher.launch(CameraResolutionConfig.CAMERA_PERMISSION)
    }
}
