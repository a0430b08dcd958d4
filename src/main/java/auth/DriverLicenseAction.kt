/*
 * Stores DRIVER_LICENSE as the shared SdkConfig document type, then launches the document
 * detection screen through the screen's permissionLauncher; the type is written before the launch.
 */
package auth

import android.content.Intent
import app.myid.SdkConfig
import document.DocumentType
import uz.myid.android.sdk.presentation.auth.AuthScreen
import uz.myid.android.sdk.presentation.document.DocumentDetectionScreen

class DriverLicenseAction(private val screen: AuthScreen) : () -> Unit {
override fun invoke() {
        SdkConfig.documentType = DocumentType.DRIVER_LICENSE
        screen.permissionLauncher.launch(Intent(screen, DocumentDetectionScreen::class.java))
    }
}
