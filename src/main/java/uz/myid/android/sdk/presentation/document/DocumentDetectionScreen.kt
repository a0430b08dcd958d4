/*
 * Shows a full-screen preview from the back camera, with a back button that closes the screen.
 * Only a preview use case is bound, so nothing is captured here.
 */
package uz.myid.android.sdk.presentation.document

import android.os.Bundle
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import app.myid.SdkConfig
import util.setOnClick
import uz.myid.android.sdk.R

/**
 * The back camera's preview behind the document frame (the frame's bar sweeps on its own); back
 * closes it.
 */
class DocumentDetectionScreen : AppCompatActivity() {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.myid_document_detection)
        setRequestedOrientation(SdkConfig.getScreenOrientationCode())
        findViewById<ImageButton>(R.id.myidBtnBack).setOnClick { finish() }
        // The camera provider arrives asynchronously. The listener runs on the main executor
        // because CameraX binding must happen on the main thread.
        val future = ProcessCameraProvider.getInstance(this)
        future.addListener({
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(findViewById<PreviewView>(R.id.myidPreviewView).surfaceProvider)
            // Binding to this activity's lifecycle lets CameraX open and close the camera as the
            // screen starts and stops.
            future.get().bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview)
        }, ContextCompat.getMainExecutor(this))
    }
}
