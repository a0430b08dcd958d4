/*
 * A function value bound to one FaceDetectionScreen, called with the ProcessCameraProvider once it
 * is ready.
 */
package app.identification

import androidx.camera.lifecycle.ProcessCameraProvider
import uz.myid.android.sdk.presentation.identification.FaceDetectionScreen

class FaceCameraProviderCallback(
    private val screen: FaceDetectionScreen
) : (ProcessCameraProvider) -> Unit {
    override fun invoke(provider: ProcessCameraProvider) {
        // Stores the provider on the screen first, then starts the camera for that screen.
        screen.cameraProvider = provider
        // startCamera is called on the screen class and takes the screen as its argument.
        FaceDetectionScreen.startCamera(screen)
    }
}
