/*
 * Handles the result of one photo capture on the identification screen. A failed capture shows the
 * screen's current error. A successful frame is decoded off the main thread and stored on the
 * screen. The view model is then switched to the processing state with a localized message, and
 * the photo submission starts.
 */
package app.identification

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import imaging.DecodeCapturedBitmap
import app.myid.SdkConfig
import errors.ProcessingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

class CaptureCallback(
    private val screen: IdentificationScreen
) : ImageCapture.OnImageCapturedCallback() {

    override fun onError(exception: ImageCaptureException) {
        screen.showError(screen.exceptionState.value)
    }

    override fun onCaptureSuccess(imageProxy: ImageProxy) {
        screen.lifecycleScope.launch {
            withContext(Dispatchers.Default) {
                val bitmap =
                    withContext(Dispatchers.IO, DecodeCapturedBitmap(screen, imageProxy))
                if (bitmap != null) {
                    screen.capturedBitmap = bitmap
                    runCatching {
                        screen.deleteFile(SdkConfig.sessionToken)
                    }.onFailure { it.printStackTrace() }
                    val viewModel = screen.viewModel
                    val photo = screen.capturedBitmap
                    viewModel.mutableResultFlow.value = ProcessingState
                    viewModel.mutableMessageFlow.value = when (SdkConfig.locale.language) {
                        "en" -> "Capturing photo"
                        "ru" -> "Съемка фото"
                        else -> "Suratga olinmoqda"
                    }
                    // Submission is launched in the view model's scope, so it is tied to the view
                    // model rather than to this screen's lifecycle.
                    viewModel.viewModelScope.launch(block = SubmitPhotoTask(viewModel, photo))
                } else {
                    screen.showError(screen.exceptionState.value)
                }

                // Closed after both branches, once decoding has read the frame, so CameraX can
                // reuse the image buffer.
                imageProxy.close()
            }
        }
    }
}
