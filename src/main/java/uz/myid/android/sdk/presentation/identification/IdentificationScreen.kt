/*
 * Drives the face capture. On first creation StartCaptureAction begins the flow, and the try-again
 * button runs it again. Once the camera permission is granted, the provider is handed to
 * IdentificationCameraProviderCallback. bindPreview then binds the preview and capture and takes
 * one picture into CaptureCallback. Three coroutines in lifecycleScope follow the view model until
 * the activity is destroyed. Errors go through showError, which records the result and starts the
 * 30-second retry countdown.
 */
package uz.myid.android.sdk.presentation.identification

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import app.identification.BadImageExceptionFactory
import app.identification.CameraSelectorFactory
import app.identification.CaptureCallback
import app.identification.CheckImageViewProvider
import app.identification.CloseIdentificationAction
import app.identification.CreationExtrasProvider
import app.identification.FaceGraphicViewProvider
import app.identification.FinishIfRequestedAction
import app.identification.IdentificationBackCallback
import app.identification.IdentificationCameraProviderCallback
import app.identification.IdentificationLoadingViewLookup
import app.identification.IdentificationMessageLookup
import app.identification.IdentificationOrgLogoLookup
import app.identification.IdentificationPreviewLookup
import app.identification.IdentificationViewModel
import app.identification.ShowErrorAction
import app.identification.StartCaptureAction
import app.identification.StateCollector
import app.identification.ViewModelStoreProvider
import app.identification.observeMessage
import app.identification.observeState
import app.myid.SdkConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import util.ViewUtils
import util.setOnClick
import utils.gone
import utils.show
import uz.myid.android.sdk.R
import uz.myid.android.sdk.capture.MyIdException
import uz.myid.android.sdk.ui.component.AdviceView
import uz.myid.android.sdk.ui.component.FaceGraphicView
import uz.myid.android.sdk.ui.component.LoadingView

/**
 * Takes the face photo and runs the server exchange; ends with 100 and the result, or shows the
 * error (then back ends with it, or the user tries again once the wait is over).
 */
class IdentificationScreen : AppCompatActivity() {
    /**
     * Created lazily on first access from the store, factory and extras that these providers
     * supply.
     */
    val viewModel: IdentificationViewModel by ViewModelLazy(
        IdentificationViewModel::class,
        ViewModelStoreProvider(this),
        { defaultViewModelProviderFactory },
        CreationExtrasProvider(this)
    )
    val loadingView: LoadingView by lazy(IdentificationLoadingViewLookup(this))
    val tvMessage: TextView by lazy(IdentificationMessageLookup(this))
    val orgLogo: ImageView by lazy(IdentificationOrgLogoLookup(this))
    val lytPreview: ConstraintLayout by lazy(IdentificationPreviewLookup(this))
    val imgCheck: ImageView? by lazy(CheckImageViewProvider(this))
    val graphicView: FaceGraphicView? by lazy(FaceGraphicViewProvider(this))
    val adviceView: AdviceView by lazy { findViewById(R.id.myidAdviceView) }
    private val previewView: PreviewView by lazy { findViewById(R.id.myidPreviewView) }
    /**
     * Built once on first use with the SDK preview size, so every bind reuses the same capture use
     * case.
     */
    private val imageCapture by lazy { ImageCapture.Builder().setTargetResolution(SdkConfig.getPreviewSize(this)).build() }
    var cameraProvider: ProcessCameraProvider? = null
    val exceptionState = MutableStateFlow(BadImageExceptionFactory())
    val toastState = MutableStateFlow<String?>(null)
    /**
     * facePhoto exposes this value read-only.
     */
    var capturedBitmap: Bitmap? = null
    val facePhoto: Bitmap?
        get() = capturedBitmap
    /**
     * Set when a picture is requested; while it is true, bindPreview rebinds the camera without
     * taking another picture.
     */
    var capturing = false
    var finishRequested = false

    /**
     * Whether back may close the screen: once an error is shown.
     */
    @JvmField
    var backEnabled = false

    /**
     * A denied permission ends the flow with result code 102 instead of binding the camera.
     */
    val launcher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            val future = ProcessCameraProvider.getInstance(this)
            // The provider callback runs on the main thread, where CameraX binding must happen.
            future.addListener({ IdentificationCameraProviderCallback(this)(future.get()) }, ContextCompat.getMainExecutor(this))
        } else {
            setResult(102, Intent())
            FinishIfRequestedAction(this)()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Shares its layout with FaceDetectionScreen, so the views found here come from that same
        // layout.
        setContentView(R.layout.myid_face_detection)
        setRequestedOrientation(SdkConfig.getScreenOrientationCode())
        onBackPressedDispatcher.addCallback(this, IdentificationBackCallback(this))
        findViewById<ImageButton>(R.id.myidBtnBack).setOnClick(CloseIdentificationAction(this))
        adviceView.buttonTryAgain.setOnClick(StartCaptureAction(this))
        ViewUtils.refreshLogo(orgLogo)
        // Each collector runs in its own coroutine so none blocks the others, and lifecycleScope
        // cancels all three when the activity is destroyed.
        lifecycleScope.launch { viewModel.observeMessage(this@IdentificationScreen) }
        lifecycleScope.launch { viewModel.observeState(this@IdentificationScreen) }
        lifecycleScope.launch { StateCollector(viewModel, this@IdentificationScreen).collect() }
        // Runs only on a fresh start; a recreated activity does not begin a new capture by itself.
        if (bundle == null) StartCaptureAction(this)()
    }

    /**
     * Binds the preview and the capture, then takes the photo unless one is being taken.
     */
    fun bindPreview() {
        val provider = cameraProvider ?: return
        val preview = Preview.Builder().setTargetResolution(SdkConfig.getPreviewSize(this)).build()
        preview.setSurfaceProvider(previewView.surfaceProvider)
        // Unbinding first means every call leaves exactly this preview and this capture bound.
        provider.unbindAll()
        // The preview and capture are bound together, so the photo comes from the camera the user
        // sees.
        provider.bindToLifecycle(this, CameraSelectorFactory(), preview, imageCapture)
        if (!capturing) {
            capturing = true
            // The callback runs on the main executor, so it may touch views directly.
            imageCapture.takePicture(ContextCompat.getMainExecutor(this), CaptureCallback(this))
        }
    }

    /**
     * Shows the error and keeps it as the result (code 20 for a bad image, else 103); starts the
     * wait before the next try. Callable from any thread: the work runs on the main thread.
     */
    fun showError(exception: MyIdException) = runOnUiThread {
        val message = exception.message.orEmpty()
        // Kept in the global SdkConfig, where it outlives this activity.
        SdkConfig.exception = exception
        // Only errorCode 20 keeps its own code; any other code, including null, becomes 103.
        setResult(if (exception.errorCode == 20) 20 else 103, Intent())
        backEnabled = true
        loadingView.gone()
        lytPreview.gone()
        tvMessage.text = message
        adviceView.showError(message)
        adviceView.show()
        // A StateFlow ignores a value equal to its current one, so the same message twice in a row
        // is emitted only once.
        toastState.value = message
        ShowErrorAction(this)()
        // Restarting cancels any countdown in progress, so each error gets a full wait: 30 down to
        // 1, then finished.
        viewModel.retryTimer.start(30)
    }
}
