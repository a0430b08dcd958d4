/*
 * Entry screen for face identification. On first creation it requests the camera permission, and
 * the answer goes to FaceResultHandler. toIdentificationScreen fetches the camera provider in the
 * background and at once opens IdentificationScreen. The provider reaches
 * FaceCameraProviderCallback through a lifecycle-aware LiveData, and startCamera binds the preview
 * once cameraProvider is set. The identification's result is stored in resultData before
 * ContinueFaceDetectionAction runs.
 */
package uz.myid.android.sdk.presentation.identification

import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import app.identification.CameraSelectorProvider
import app.identification.CloseFaceDetectionAction
import app.identification.ContinueFaceDetectionAction
import app.identification.DismissFaceDetectionAction
import app.identification.FaceAdviceViewLookup
import app.identification.FaceBackButtonLookup
import app.identification.FaceCameraProviderCallback
import app.identification.FaceCheckImageLookup
import app.identification.FaceGraphicViewLookup
import app.identification.FaceLoadingViewLookup
import app.identification.FaceOrgLogoLookup
import app.identification.FaceResultHandler
import app.identification.FunctionObserver
import app.identification.PreviewLayoutGetter
import app.identification.PreviewViewProvider
import app.identification.ResetFaceDetectionAction
import app.myid.SdkConfig
import camera.CameraResolutionConfig
import kotlinx.coroutines.flow.MutableStateFlow
import util.ViewUtils
import util.setOnClick
import uz.myid.android.sdk.R
import uz.myid.android.sdk.ui.component.AdviceView
import uz.myid.android.sdk.ui.component.FaceGraphicView
import uz.myid.android.sdk.ui.component.LoadingView

/**
 * The first screen for entry type FACE: asks for the camera, shows the preview and goes on to
 * the identification, whose result it hands back.
 */
class FaceDetectionScreen : AppCompatActivity() {
    val adviceView: AdviceView by lazy(FaceAdviceViewLookup(this))
    val btnBack: ImageButton by lazy(FaceBackButtonLookup(this))
    val imgCheck: ImageView by lazy(FaceCheckImageLookup(this))
    val graphicView: FaceGraphicView by lazy(FaceGraphicViewLookup(this))
    val loadingView: LoadingView by lazy(FaceLoadingViewLookup(this))
    val orgLogo: ImageView by lazy(FaceOrgLogoLookup(this))
    /**
     * Throws on first access if the getter returns null, since the non-null assertion has nothing
     * to fall back on.
     */
    val lytPreview: ConstraintLayout by lazy { PreviewLayoutGetter(this)()!! }
    /**
     * Nullable; when it is absent, startCamera gives the preview a null surface provider.
     */
    val previewView: PreviewView? by lazy(PreviewViewProvider(this))
    /**
     * Must be set before startCamera, which otherwise returns without binding anything.
     */
    var cameraProvider: ProcessCameraProvider? = null
    /**
     * Becomes true only after startCamera has bound the preview.
     */
    var isDetecting = false
    val resultData = MutableStateFlow<ActivityResult?>(null)
    /**
     * LiveData delivers the provider only while this activity is at least started, and drops the
     * observer when the activity is destroyed.
     */
    private val providerData = MutableLiveData<ProcessCameraProvider>()
    /**
     * The launchers are registered as fields, during construction, because
     * registerForActivityResult must be called before the activity starts.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        FaceResultHandler(this)(it)
    }
    private val identificationLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Stored first, so the result is already in place when the continue action runs.
            resultData.value = it
            ContinueFaceDetectionAction(this)()
        }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.myid_face_detection)
        setRequestedOrientation(SdkConfig.getScreenOrientationCode())
        btnBack.setOnClick(CloseFaceDetectionAction(this))
        adviceView.buttonTryAgain.setOnClick(ResetFaceDetectionAction(this))
        // The back gesture and the on-screen back button run different actions: dismiss and close.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = DismissFaceDetectionAction(this@FaceDetectionScreen)()
        })
        ViewUtils.refreshLogo(orgLogo)
        providerData.observe(this, FunctionObserver(FaceCameraProviderCallback(this)))
        // Skipped when saved state is restored, so the permission is not asked for again after a
        // rotation.
        if (bundle == null) resultLauncher.launch(CameraResolutionConfig.CAMERA_PERMISSION)
    }

    /**
     * Called once the camera is allowed: starts the preview and opens the identification.
     */
    fun toIdentificationScreen() {
        val future = ProcessCameraProvider.getInstance(this)
        // LiveData's setValue must run on the main thread, and the main executor guarantees that.
        future.addListener({ providerData.value = future.get() }, ContextCompat.getMainExecutor(this))
        // Launched right away, without waiting for the provider future.
        identificationLauncher.launch(Intent(this, IdentificationScreen::class.java))
    }

    companion object {
        fun startCamera(screen: FaceDetectionScreen) {
            val provider = screen.cameraProvider ?: return
            val preview = Preview.Builder().setTargetResolution(SdkConfig.getPreviewSize(screen)).build()
            preview.setSurfaceProvider(screen.previewView?.surfaceProvider)
            // Unbinding everything first releases earlier use cases, so repeated calls replace the
            // preview instead of adding to it.
            provider.unbindAll()
            provider.bindToLifecycle(screen, CameraSelectorProvider(), preview)
            screen.isDetecting = true
        }
    }
}
