/*
 * Looks up the camera preview view on the face detection screen at each call, giving null if the
 * layout has no such view.
 */
package app.identification

import androidx.camera.view.PreviewView
import uz.myid.android.sdk.R
import uz.myid.android.sdk.presentation.identification.FaceDetectionScreen

class PreviewViewProvider(private val screen: FaceDetectionScreen) : () -> PreviewView? {
    override fun invoke(): PreviewView? = screen.findViewById(R.id.myidPreviewView)
}
