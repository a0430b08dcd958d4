/*
 * Bridges a Flutter method channel to the SDK's activity flow. The channel lives from engine
 * attach to engine detach. The activity binding that a start call needs is swapped on
 * configuration changes. A start call turns its arguments into a config and stores it in
 * SdkConfig. It then keeps its Result as pending and launches the first screen. The activity
 * result goes back to the SDK with this plugin as listener, and whichever listener method runs
 * answers the pending Result once.
 */
package uz.aigroup.myid

import android.content.Intent
import android.util.Base64
import app.myid.SdkConfig
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import java.io.ByteArrayOutputStream
import java.util.Locale
import uz.myid.android.sdk.capture.MyIdConfig
import uz.myid.android.sdk.capture.MyIdException
import uz.myid.android.sdk.capture.MyIdResult
import uz.myid.android.sdk.capture.MyIdResultListener
import uz.myid.android.sdk.capture.model.MyIdBuildMode
import uz.myid.android.sdk.capture.model.MyIdCameraSelector
import uz.myid.android.sdk.capture.model.MyIdCameraShape
import uz.myid.android.sdk.capture.model.MyIdEntryType
import uz.myid.android.sdk.capture.model.MyIdImageFormat
import uz.myid.android.sdk.capture.model.MyIdOrganizationDetails
import uz.myid.android.sdk.capture.model.MyIdResidentType
import uz.myid.android.sdk.capture.model.MyIdResolution
import uz.myid.android.sdk.capture.model.MyIdScreenOrientation
import uz.myid.android.sdk.capture.handleResultCode
import uz.myid.android.sdk.presentation.auth.AuthScreen
import uz.myid.android.sdk.presentation.identification.FaceDetectionScreen

/**
 * The Dart side's "start" call on channel "myid" opens the SDK with the call's settings; the
 * call is answered with the result map, or an error with the exception's code and message. The
 * first screen is started for a result from the host activity, whose result comes back through
 * the plugin binding.
 */
class MyIdPlugin : FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler, MyIdResultListener,
    PluginRegistry.ActivityResultListener {
    private var channel: MethodChannel? = null
    /**
     * Null whenever no activity is attached; a start call then fails with no_activity.
     */
    private var binding: ActivityPluginBinding? = null
    /**
     * The start call's Result, waiting for the SDK to finish. reply answers it and clears it, so
     * each Result is answered at most once, and an outcome that arrives with nothing pending is
     * dropped.
     */
    private var pending: MethodChannel.Result? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, "myid").also { it.setMethodCallHandler(this) }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel?.setMethodCallHandler(null)
        channel = null
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        this.binding = binding
        binding.addActivityResultListener(this)
    }

    /**
     * Configuration changes reuse the full detach and attach paths, so the result listener moves
     * from the old binding to the new one.
     */
    override fun onDetachedFromActivityForConfigChanges() = onDetachedFromActivity()

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) = onAttachedToActivity(binding)

    override fun onDetachedFromActivity() {
        binding?.removeActivityResultListener(this)
        binding = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Returning false leaves results with other request codes to other listeners.
        if (requestCode != REQUEST_CODE) return false
        // The SDK gets the raw result code, with this plugin as its MyIdResultListener.
        handleResultCode(resultCode, this)
        return true
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val host = binding?.activity
        // Only start is handled; any other method is answered as not implemented before the
        // activity is even checked.
        if (call.method != "start") return result.notImplemented()
        if (host == null) return result.error("no_activity", "The SDK needs an activity", null)
        // If an enum argument's text matches no constant, valueOf throws IllegalArgumentException,
        // which is answered as invalid_argument with that message. In that case nothing is applied
        // and no Result is kept pending.
        val config = try {
            buildConfig(call)
        } catch (e: IllegalArgumentException) {
            return result.error("invalid_argument", e.message, null)
        }
        // Applied before the screen starts, because the screens read SdkConfig while they are
        // created.
        SdkConfig.applyConfig(config)
        // Stored before launching, so the listener callbacks have a Result to answer.
        pending = result
        val screen = when (config.entryType) {
            MyIdEntryType.AUTH -> AuthScreen::class.java
            MyIdEntryType.FACE -> FaceDetectionScreen::class.java
        }
        host.startActivityForResult(Intent(host, screen), REQUEST_CODE)
    }

    private fun buildConfig(call: MethodCall): MyIdConfig {
        // A missing client id, hash or hash id becomes an empty string here rather than failing.
        val builder = MyIdConfig.Builder(call.argument<String>("clientId").orEmpty())
            .withClientHash(call.argument<String>("clientHash").orEmpty(), call.argument<String>("clientHashId").orEmpty())
        // Each optional argument is applied only when present, so an absent one keeps the
        // builder's default.
        call.argument<String>("passportData")?.let { builder.withPassportData(it) }
        call.argument<String>("birthDate")?.let { builder.withBirthDate(it) }
        call.argument<Int>("minAge")?.let { builder.withMinAge(it) }
        call.argument<String>("sdkHash")?.let { builder.withSdkHash(it) }
        call.argument<String>("externalId")?.let { builder.withExternalId(it) }
        // The channel delivers Dart doubles as Double, and the builder takes a Float; 0.5 stays
        // 0.5.
        call.argument<Double>("threshold")?.let { builder.withThreshold(it.toFloat()) }
        // Enum arguments must spell a constant exactly, case included: "FACE" works and "face"
        // throws.
        call.argument<String>("buildMode")?.let { builder.withBuildMode(MyIdBuildMode.valueOf(it)) }
        call.argument<String>("entryType")?.let { builder.withEntryType(MyIdEntryType.valueOf(it)) }
        call.argument<String>("residency")?.let { builder.withResidency(MyIdResidentType.valueOf(it)) }
        call.argument<String>("locale")?.let { builder.withLocale(Locale(it)) }
        call.argument<String>("cameraShape")?.let { builder.withCameraShape(MyIdCameraShape.valueOf(it)) }
        call.argument<String>("cameraSelector")?.let { builder.withCameraSelector(MyIdCameraSelector.valueOf(it)) }
        call.argument<String>("resolution")?.let { builder.withResolution(MyIdResolution.valueOf(it)) }
        call.argument<String>("imageFormat")?.let { builder.withImageFormat(MyIdImageFormat.valueOf(it)) }
        call.argument<String>("screenOrientation")?.let { builder.withScreenOrientation(MyIdScreenOrientation.valueOf(it)) }
        call.argument<String>("organizationPhone")?.let {
            // Only the phone is passed; the logo stays null.
            builder.withOrganizationDetails(MyIdOrganizationDetails(phoneNumber = it))
        }
        call.argument<Boolean>("withPhoto")?.let { builder.withPhoto(it) }
        return builder.build()
    }

    override fun onSuccess(result: MyIdResult) {
        val base64 = result.bitmap?.let {
            val bytes = ByteArrayOutputStream()
            // The format comes from SdkConfig; quality 100 is the highest JPEG setting, and PNG
            // ignores it.
            it.compress(SdkConfig.getCompressFormat(), 100, bytes)
            // NO_WRAP keeps the base64 on one line, without a newline every 76 characters.
            Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)
        }
        reply { it.success(Response(result.code, result.comparison, base64).toMap()) }
    }

    override fun onError(exception: MyIdException) {
        // errorCode is nullable, so a missing code reaches the Dart side as the string "null".
        reply { it.error(exception.errorCode.toString(), exception.message, null) }
    }

    override fun onUserExited() {
        reply { it.error("user_exited", "User exited", null) }
    }

    private fun reply(answer: (MethodChannel.Result) -> Unit) {
        pending?.let(answer)
        pending = null
    }

    private companion object {
        /**
         * Must match the code passed to startActivityForResult; onActivityResult ignores any other
         * code.
         */
        const val REQUEST_CODE = 0x4d79
    }
}
