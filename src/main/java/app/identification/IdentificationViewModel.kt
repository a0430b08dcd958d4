/*
 * Holds the state of one identification attempt. Callers set photo, sign and phone, and
 * checkInputs() turns the configured identifiers into pinfl, serialNumber, birthDate or uuidText.
 * sendPhoto() then packs these into a JobRequest and submits it on viewModelScope. Validation
 * failures reach resultFlow as error events, while messageFlow carries progress text. User-facing
 * texts are picked by the locale's language code: en and ru each have their own text, and every
 * other code shares one fallback.
 */
package app.identification

import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.myid.SdkConfig
import errors.ErrorEvent
import errors.ErrorFactory
import errors.IdleEvent
import errors.ResultState
import app.network.HttpClientFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import state.InitialStateFactory
import util.OsVersion
import util.DocumentValidator
import validation.DateValidator
import validation.isPassportSeriesAndNumberValid
import validation.isPinflValid
import util.RetryTimer
import uz.myid.android.sdk.capture.MyIdException
import uz.myid.android.sdk.capture.model.MyIdResidentType
import uz.myid.android.sdk.data.request.JobRequest

class IdentificationViewModel : ViewModel() {
    /**
     * Built from HttpClientFactory on first read and reused after that, because the by-delegation
     * hides the Lazy.
     */
    val client by lazy(HttpClientFactory)
    /**
     * Kept as the Lazy object itself rather than as a delegate, so users read repository.value,
     * which runs RepositoryFactory once.
     */
    val repository = lazy(RepositoryFactory)
    /**
     * Starts at IdleEvent; checkInputs() posts an ErrorEvent here when the inputs fail validation.
     */
    val mutableResultFlow = MutableStateFlow<ResultState>(IdleEvent)
    val resultFlow: StateFlow<ResultState> = mutableResultFlow.asStateFlow()
    val mutableMessageFlow = MutableStateFlow(InitialStateFactory.create())
    val messageFlow: StateFlow<String?> = mutableMessageFlow.asStateFlow()

    /**
     * Runs on viewModelScope, so its coroutines are cancelled when the view model is cleared.
     */
    val retryTimer = RetryTimer(viewModelScope)
    val retryState = retryTimer.state

    /**
     * Photo, sign and phone are set from outside, while the identifier fields below are rewritten
     * by checkInputs().
     */
    var oauthId: String = ""
    var pinfl: String? = null
    var serialNumber: String? = null
    var birthDate: String = ""
    var uuidText: String? = null
    var photo: String = ""
    var phone: String? = null
    var sign: String = ""

    /**
     * Shows a localized progress message, then builds the request from the fields checkInputs()
     * filled in and submits it asynchronously.
     */
    fun sendPhoto() {
        // Any language code other than en or ru gets the third text.
        mutableMessageFlow.value = when (SdkConfig.locale.language) {
            "en" -> {
                "Sending photo"
            }
            "ru" -> {
                "Отправка фото"
            }
            else -> {
                "Rasm yuborilmoqda"
            }
        }
        val camera = JobRequest.PhotoFromCamera(photo)
        // A null phone is sent as an empty string, and a null model is sent as Unknown.
        val device = JobRequest.Device(
            phone ?: "",
            JobRequest.Device.Device(Build.MODEL ?: "Unknown", false, OsVersion.release(), "2.2.5"),
            "Android"
        )
        // With a user-defined resident type the user's own choice decides residency
        val isResident = if (SdkConfig.residentType == MyIdResidentType.USER_DEFINED) {
            !SdkConfig.nonResidentSelected
        } else {
            // Only NON_RESIDENT marks the user as non-resident here; every other resident type
            // counts as resident.
            SdkConfig.residentType != MyIdResidentType.NON_RESIDENT
        }
        val request = JobRequest(
            pinfl,
            serialNumber,
            birthDate,
            uuidText,
            device,
            SdkConfig.threshold,
            sign,
            SdkConfig.externalId.takeUnless { it.isNullOrEmpty() },
            isResident,
            camera
        )
        // Submission is asynchronous: sendPhoto() returns before submitJob finishes, and the job
        // is cancelled if the scope is cleared.
        viewModelScope.launch {
            submitJob(this@IdentificationViewModel, request)
        }
    }

    fun checkInputs() {
        // Clears the earlier identifiers first, so a value from a previous call cannot reach the
        // next request.
        pinfl = null
        serialNumber = null
        birthDate = ""
        uuidText = null
        // A UUID-shaped sdkHash wins outright: the date and passport data are not checked, and no
        // error is posted.
        if (DocumentValidator.isUuid(SdkConfig.sdkHash)) {
            uuidText = SdkConfig.sdkHash
        } else {

            val validFormat = DateValidator.isValidFormat(SdkConfig.dateOfBirth)

            // A date passes only if its format matches, the date itself is valid and formatting
            // gives non-empty text; if any check fails, the date error is used.
            val errorMsg = if (validFormat && DateValidator.isValidDate(SdkConfig.dateOfBirth)
                && DateValidator.format(SdkConfig.dateOfBirth).isNotEmpty()
            ) {
                birthDate = DateValidator.format(SdkConfig.dateOfBirth)
                // The passport serial is tried before the PINFL, and either match returns early
                // without touching resultFlow.
                if (SdkConfig.passportData.isPassportSeriesAndNumberValid()) {
                    serialNumber = SdkConfig.passportData.uppercase()
                    return
                }
                if (SdkConfig.passportData.isPinflValid()) {
                    pinfl = SdkConfig.passportData
                    return
                }
                // Reached only when the date is valid but passportData is neither a serial number nor
                // a PINFL.
                documentErrorText(SdkConfig.locale.language)
            } else {
                dateErrorText(SdkConfig.locale.language)
            }

            // A blank message becomes the internal error text, and if that is empty,
            // invalidRequestText's fallback; the code is always 103.
            mutableResultFlow.value =
                ErrorEvent(
                    MyIdException(
                        errorMsg.let { if (it.isBlank()) ErrorFactory.internalErrorText(it) else it }
                            .ifEmpty { invalidRequestText(SdkConfig.locale.language) },
                        103
                    )
                )
        }
    }

    /**
     * Text for a valid date when passportData matches neither the serial-number form nor the PINFL
     * form.
     */
    private fun documentErrorText(data: String): String {
        return when (data) {
            "en" -> {
                "Either passport (9 characters) or PINFL (14 characters) should be entered"
            }
            "ru" -> {
                "Пожалуйста введите реквизиты паспорта (9 символов), либо ПИНФЛ (14 символов)"
            }
            else -> {
                "Iltimos pasport ma'lumotlarini (9 belgi) yoki JSHSHIRni (14 belgi) kiriting"
            }
        }
    }

    /**
     * Text used when any of the three date checks fails.
     */
    private fun dateErrorText(data: String): String {
        return when (data) {
            "en" -> {
                "Incorrect format of date of birth"
            }
            "ru" -> {
                "Неверный формат даты рождения"
            }
            else -> {
                "Tug'ilgan sana formati noto'g'ri"
            }
        }
    }

    /**
     * Last-resort text, used only when both the chosen message and the internal error text come
     * out empty.
     */
    private fun invalidRequestText(data: String): String {
        return when (data) {
            "en" -> {
                "Invalid request. Call the number 00 0000000"
            }
            "ru" -> {
                "В запросе не переданы необходимые параметры. Обратитесь по номеру 00 0000000"
            }
            else -> {
                "Barcha kerakli parametrlar so'rovda yuborilmadi. 00 0000000 raqam orqali bog'laning"
            }
        }
    }
}
