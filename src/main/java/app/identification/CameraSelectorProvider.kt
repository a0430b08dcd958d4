/*
 * Maps the configured camera choice onto CameraX's default front or back selector. The when has no
 * else branch, so each MyIdCameraSelector value must have a case here.
 */
package app.identification

import androidx.camera.core.CameraSelector
import app.myid.SdkConfig
import uz.myid.android.sdk.capture.model.MyIdCameraSelector

object CameraSelectorProvider : () -> CameraSelector {

    override fun invoke(): CameraSelector {
        return when (SdkConfig.cameraSelector) {
            MyIdCameraSelector.FRONT_CAMERA -> CameraSelector.DEFAULT_FRONT_CAMERA
            MyIdCameraSelector.BACK_CAMERA -> CameraSelector.DEFAULT_BACK_CAMERA
        }
    }
}
