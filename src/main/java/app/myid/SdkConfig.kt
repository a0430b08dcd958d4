/*
 * Keeps one process-wide set of session settings as the mutable fields of a singleton. Each field
 * starts from a literal or an SdkDefaults value. applyConfig overwrites the caller-supplied fields
 * from a MyIdConfig and puts the per-session fields back to their defaults. The three getters
 * derive Android values (bitmap compression format, camera preview size, activity orientation
 * constant) from entryType, imageFormat, resolution and screenOrientation as they stand when
 * called, so their answers follow the most recent applyConfig.
 */
package app.myid

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.util.Size
import camera.CameraResolutionConfig
import document.DocumentType
import java.util.Locale
import uz.myid.android.sdk.capture.MyIdConfig
import uz.myid.android.sdk.capture.MyIdException
import uz.myid.android.sdk.capture.MyIdResult
import uz.myid.android.sdk.capture.model.MyIdBuildMode
import uz.myid.android.sdk.capture.model.MyIdCameraSelector
import uz.myid.android.sdk.capture.model.MyIdCameraShape
import uz.myid.android.sdk.capture.model.MyIdEntryType
import uz.myid.android.sdk.capture.model.MyIdImageFormat
import uz.myid.android.sdk.capture.model.MyIdOrganizationDetails
import uz.myid.android.sdk.capture.model.MyIdResidentType
import uz.myid.android.sdk.capture.model.MyIdResolution
import uz.myid.android.sdk.capture.model.MyIdScreenOrientation

// Holds the active session configuration; applyConfig replaces it and resets the session state.
object SdkConfig {

    /**
     * These client and subject fields keep their literal defaults only until applyConfig copies
     * the MyIdConfig values over them.
     */
    var clientId: String = ""
    var clientHash: String = ""
    var clientHashId: String = ""
    var passportData: String = ""
    var dateOfBirth: String = ""
    /**
     * minAge 16 and threshold 0.5f hold only before the first applyConfig; after that call both
     * come from the config.
     */
    var minAge: Int = 16
    var sdkHash: String = ""
    var externalId: String = ""
    var threshold: Float = 0.5f
    var withPhoto: Boolean = false

    /**
     * applyConfig never reads these two fields from MyIdConfig; it only clears them, to an empty
     * token and false.
     */
    var sessionToken: String = ""
    var nonResidentSelected: Boolean = false

    var buildMode: MyIdBuildMode = SdkDefaults.buildMode
    var entryType: MyIdEntryType = SdkDefaults.entryType
    /**
     * Filled from MyIdConfig.residency, which has a different name from this field.
     */
    var residentType: MyIdResidentType = SdkDefaults.residentType
    var locale: Locale = SdkDefaults.locale
    var cameraShape: MyIdCameraShape = SdkDefaults.cameraShape
    var cameraSelector: MyIdCameraSelector = SdkDefaults.cameraSelector
    var resolution: MyIdResolution = SdkDefaults.resolution
    var imageFormat: MyIdImageFormat = SdkDefaults.imageFormat
    var screenOrientation: MyIdScreenOrientation = SdkDefaults.screenOrientation
    var organizationDetails: MyIdOrganizationDetails = SdkDefaults.organizationDetails

    /**
     * documentType, result and exception are session outputs: applyConfig resets them to
     * SdkDefaults rather than copying them from the config.
     */
    var documentType: DocumentType = SdkDefaults.documentType
    var result: MyIdResult = SdkDefaults.defaultResult
    var exception: MyIdException = SdkDefaults.defaultException

    fun applyConfig(myIdConfig: MyIdConfig) {
        clientId = myIdConfig.clientId
        clientHash = myIdConfig.clientHash
        clientHashId = myIdConfig.clientHashId
        passportData = myIdConfig.passportData
        dateOfBirth = myIdConfig.dateOfBirth
        minAge = myIdConfig.minAge
        sdkHash = myIdConfig.sdkHash
        externalId = myIdConfig.externalId
        threshold = myIdConfig.threshold

        buildMode = myIdConfig.buildMode
        entryType = myIdConfig.entryType
        residentType = myIdConfig.residency
        locale = myIdConfig.locale
        cameraShape = myIdConfig.cameraShape
        cameraSelector = myIdConfig.cameraSelector
        resolution = myIdConfig.resolution
        imageFormat = myIdConfig.imageFormat
        screenOrientation = myIdConfig.screenOrientation
        organizationDetails = myIdConfig.organizationDetails

        withPhoto = myIdConfig.withPhoto

        // Without these resets, a token, document type, resident choice, result or exception left
        // by an earlier session would carry into the new one.
        sessionToken = ""
        documentType = SdkDefaults.documentType
        nonResidentSelected = false
        result = SdkDefaults.defaultResult
        exception = SdkDefaults.defaultException
    }

    /**
     * AUTH always yields PNG, whatever imageFormat holds; FACE follows imageFormat. For example,
     * FACE with JPG gives JPEG, and AUTH with JPG still gives PNG.
     */
    fun getCompressFormat(): Bitmap.CompressFormat {
        return when (entryType) {
            MyIdEntryType.AUTH -> Bitmap.CompressFormat.PNG
            MyIdEntryType.FACE -> when (imageFormat) {
                MyIdImageFormat.JPG -> Bitmap.CompressFormat.JPEG
                MyIdImageFormat.PNG -> Bitmap.CompressFormat.PNG
            }
        }
    }

    /**
     * Chooses among four CameraResolutionConfig presets: AUTH always uses the 480 pair, FACE uses
     * the pair named by resolution, and orientation picks within the pair. For example, FACE with
     * RESOLUTION_720 in landscape gives landscape720.
     */
    fun getPreviewSize(context: Context): Size {
        return when (entryType) {
            // Only ORIENTATION_PORTRAIT selects a portrait preset; landscape and undefined both
            // fall to the landscape one. The configuration is read at call time, so the result can
            // differ after a rotation.
            MyIdEntryType.AUTH -> if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                CameraResolutionConfig.portrait480
            } else {
                CameraResolutionConfig.landscape480
            }

            MyIdEntryType.FACE -> when (resolution) {
                MyIdResolution.RESOLUTION_480 -> if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    CameraResolutionConfig.portrait480
                } else {
                    CameraResolutionConfig.landscape480
                }

                MyIdResolution.RESOLUTION_720 -> if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    CameraResolutionConfig.portrait720
                } else {
                    CameraResolutionConfig.landscape720
                }
            }
        }
    }

    /**
     * Both SENSOR variants let the device flip between the two portrait or the two landscape
     * directions; FULL_SENSOR allows all four rotations.
     */
    fun getScreenOrientationCode(): Int {
        return when (screenOrientation) {
            MyIdScreenOrientation.PORTRAIT -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            MyIdScreenOrientation.LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            MyIdScreenOrientation.FULL -> ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        }
    }
}
