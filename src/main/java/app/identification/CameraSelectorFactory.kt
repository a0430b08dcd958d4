/*
 * Maps the camera choice read from the SDK config to CameraX's default front or back selector,
 * reading the config again on every call.
 */
package app.identification

import androidx.camera.core.CameraSelector
import app.myid.SdkConfig
import uz.myid.android.sdk.capture.model.MyIdCameraSelector

internal object CameraSelectorFactory : () -> CameraSelector {
    override fun invoke(): CameraSelector {
        return when (SdkConfig.cameraSelector) {
            MyIdCameraSelector.FRONT_CAMERA -> CameraSelector.DEFAULT_FRONT_CAMERA
            MyIdCameraSelector.BACK_CAMERA -> CameraSelector.DEFAULT_BACK_CAMERA
        }
    }
}
