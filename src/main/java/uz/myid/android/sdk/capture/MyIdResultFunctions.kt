/*
 * Registers activity-result launchers on a Fragment or FragmentActivity whose callbacks hand the
 * result code to handleResultCode. There, codes 100 and 103 pass on the result or exception
 * already stored in SdkConfig, codes 20 and 102 build a MyIdException with a message in the
 * session language, and any other code counts as the user exiting. The JvmName annotation makes
 * Java callers see these functions on the class MyIdResultKt.
 */
@file:JvmName("MyIdResultKt")

package uz.myid.android.sdk.capture

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.myid.SdkDefaults
import app.myid.SdkConfig

// Maps the SDK activity result code to the listener callback, then resets the session state
internal fun handleResultCode(
    code: Int,
    listener: MyIdResultListener,
) {
    // If anything in the try throws, including a listener callback, the catch reports a fallback:
    // for code 100 a MyIdResult holding only code and comparison, otherwise an error with code 103
    // and the thrown message.
    try {
        when (code) {
            103 -> {
                listener.onError(SdkConfig.exception)
            }

            100 -> {
                listener.onSuccess(SdkConfig.result)
            }

            20 -> {
                // The message follows SdkConfig.locale's language; any language other than uz, ru
                // or en gets the Uzbek text, and the original code 20 is kept as the error code.
                listener.onError(
                    MyIdException(
                        when (SdkConfig.locale.language){
                            "uz" -> "Sur'atning sifati past yoki sur'at xira"
                            "ru" -> "Размытая фотография"
                            "en" -> "Bad or blurry image"
                            else -> "Sur'atning sifati past yoki sur'at xira"
                        }, code
                    )
                )
            }

            102 -> {
                listener.onError(
                    MyIdException(
                        when (SdkConfig.locale.language){
                            "uz" -> "Ilova uchun kameradan foydalanishga ruxsat berilmagan"
                            "ru" -> "Доступ к камере запрещен"
                            "en" -> "Camera access denied"
                            else -> "Ilova uchun kameradan foydalanishga ruxsat berilmagan"
                        }, code
                    )
                )
            }

            else -> {
               listener.onUserExited()
            }
        }
    } catch (e: Throwable) {
        if (code == 100) {
            listener.onSuccess(
                MyIdResult(
                    code = SdkConfig.result.code,
                    comparison = SdkConfig.result.comparison
                )
            )
        } else {
            listener.onError(
                MyIdException(
                    message = e.message, errorCode = 103
                )
            )
        }
    }
    // The reset runs after the try and catch, so the next launch sees these defaults instead of
    // this session's values, including the stored result and exception.
    SdkConfig.apply {
        clientId = ""
        clientHash = ""
        clientHashId = ""
        passportData = ""
        dateOfBirth = ""
        minAge = 16
        sdkHash = ""
        externalId = ""
        threshold = 0.5F
        buildMode = SdkDefaults.buildMode
        entryType = SdkDefaults.entryType
        residentType = SdkDefaults.residentType
        locale = SdkDefaults.locale
        cameraShape = SdkDefaults.cameraShape
        cameraSelector = SdkDefaults.cameraSelector
        resolution = SdkDefaults.resolution
        imageFormat = SdkDefaults.imageFormat
        screenOrientation = SdkDefaults.screenOrientation
        organizationDetails = SdkDefaults.organizationDetails
        withPhoto = false
        sessionToken = ""
        documentType = SdkDefaults.documentType
        nonResidentSelected = false
        result = SdkDefaults.defaultResult
        exception = SdkDefaults.defaultException
    }
}

/**
 * Like any registerForActivityResult call, this must run before the fragment is started; launch
 * the returned launcher with the intent to run.
 */
fun Fragment.takeUserResult(
    listener: MyIdResultListener
): ActivityResultLauncher<Intent> = registerForActivityResult(
    ActivityResultContracts.StartActivityForResult()
) { activityResult: ActivityResult ->
    handleResultCode(activityResult.resultCode, listener)
}


/**
 * Same as the Fragment version, registered on the activity instead, and likewise must be called
 * before the activity is started.
 */
fun FragmentActivity.takeUserResult(
    listener: MyIdResultListener
): ActivityResultLauncher<Intent> = registerForActivityResult(
    ActivityResultContracts.StartActivityForResult()
) { activityResult: ActivityResult ->
    handleResultCode(activityResult.resultCode, listener)
}
