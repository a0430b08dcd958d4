/*
 * Puts the identification screen into a waiting state before requesting the camera permission.
 * Capturing is marked off and finishing is requested. A localized status message is published, the
 * loading view and logo are shown, and the preview is hidden.
 */
package app.identification

import app.myid.SdkConfig
import camera.CameraResolutionConfig
import util.ViewUtils
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

class StartCaptureAction(
    private val screen: IdentificationScreen
) : () -> Unit {

    override fun invoke() {
        screen.capturing = false
        screen.finishRequested = true
        screen.viewModel.mutableMessageFlow.value = when (SdkConfig.locale.language) {
            "en" -> "Capturing photo"
            "ru" -> "Съемка фото"
            else -> "Suratga olinmoqda"
        }

        ViewUtils.show(screen.loadingView)
        ViewUtils.show(screen.orgLogo)
        ViewUtils.hide(screen.lytPreview)
        screen.launcher.launch(CameraResolutionConfig.CAMERA_PERMISSION)
    }
}
