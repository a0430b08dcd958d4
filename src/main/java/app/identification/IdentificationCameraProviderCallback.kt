/*
 * A function value bound to one IdentificationScreen; it receives the ProcessCameraProvider once
 * it is ready and starts the preview binding.
 */
package app.identification

import androidx.camera.lifecycle.ProcessCameraProvider
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

class IdentificationCameraProviderCallback(
    private val screen: IdentificationScreen
) : (ProcessCameraProvider) -> Unit {

    override fun invoke(provider: ProcessCameraProvider) {
        // Stored first, so the screen already holds the provider when bindPreview runs.
        screen.cameraProvider = provider
        screen.bindPreview()
    }
}
