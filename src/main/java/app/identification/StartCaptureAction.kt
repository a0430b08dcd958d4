package app.identification

import app.myid.SdkConfig
import camera.CameraResolutionConfig
import util.ViewUtils
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

class StartCaptureAction(
    private val screen: IdentificationScreen
) : () -> Unit {

    override fun invoke() {
        // Clears capturing and sets finishRequested, so FinishIfRequestedAction will finish this
        // screen next.
        screen.capturing = false
        screen.finishRequested = true
        val messageState = screen.viewModel.mutableMessageFlow
        val value = SdkConfig.locale.language
        messageState.value = when (value) {
            "en" -> "Capturing photo"
            "ru" -> "Съемка фото"
            else -> "Suratga olinmoqda"
        }

        // Loading and logo are shown and the preview hidden before the launcher starts.
        val loadingView = screen.loadingView
        ViewUtils.show(loadingView)
        val orgLogo = screen.orgLogo
        ViewUtils.show(orgLogo)
        val lytPreview = screen.lytPreview
        ViewUtils.hide(lytPreview)
        val launcher = screen.launcher
        launcher.launch(CameraResolutionConfig.CAMERA_PERMISSION)
    }
}
