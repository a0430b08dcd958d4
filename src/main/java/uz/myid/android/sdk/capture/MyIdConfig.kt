/*
 * Collects the settings for one capture session through a chainable Builder and freezes them into
 * a read-only MyIdConfig. Each with call sets one builder field and returns the same builder, so
 * calls chain in any order and a later call overwrites an earlier one. Three setters normalize
 * their input: withMinAge has a floor of 16, withThreshold keeps values within 0.5 to 0.99 rounded
 * to two decimals, and withOrganizationDetails replaces an empty phone with the SdkDefaults one.
 * Fields never set keep the builder defaults, most of them from SdkDefaults, and build copies
 * every field into the constructor.
 */
package uz.myid.android.sdk.capture

import app.myid.SdkDefaults
import java.util.Locale
import kotlin.math.pow
import kotlin.math.round
import uz.myid.android.sdk.capture.model.MyIdBuildMode
import uz.myid.android.sdk.capture.model.MyIdCameraSelector
import uz.myid.android.sdk.capture.model.MyIdCameraShape
import uz.myid.android.sdk.capture.model.MyIdEntryType
import uz.myid.android.sdk.capture.model.MyIdImageFormat
import uz.myid.android.sdk.capture.model.MyIdOrganizationDetails
import uz.myid.android.sdk.capture.model.MyIdResidentType
import uz.myid.android.sdk.capture.model.MyIdResolution
import uz.myid.android.sdk.capture.model.MyIdScreenOrientation

/**
 * Every field is a val fixed at construction; calling this constructor directly skips the
 * normalization the builder setters apply.
 */
open class MyIdConfig(
    val clientId: String,
    val clientHash: String,
    val clientHashId: String,
    val passportData: String,
    val dateOfBirth: String,
    val minAge: Int,
    val sdkHash: String,
    val externalId: String,
    val threshold: Float,
    val buildMode: MyIdBuildMode,
    val entryType: MyIdEntryType,
    val residency: MyIdResidentType,
    val locale: Locale,
    val cameraShape: MyIdCameraShape,
    val cameraSelector: MyIdCameraSelector,
    val resolution: MyIdResolution,
    val imageFormat: MyIdImageFormat,
    val screenOrientation: MyIdScreenOrientation,
    val organizationDetails: MyIdOrganizationDetails,
    val withPhoto: Boolean,
) {
    /**
     * Only clientId is required up front. The fields are public vars, so assigning one directly
     * bypasses the clamping in withMinAge, withThreshold and withOrganizationDetails.
     */
    open class Builder constructor(val clientId: String) {
        /**
         * Empty strings mark unset values here instead of null; withClientHash always sets both
         * hash fields together.
         */
        var clientHash: String = ""
        var clientHashId: String = ""

        var passportData: String = ""
        var dateOfBirth: String = ""
        /**
         * Starts at 16, the same floor withMinAge enforces, so an unset minAge already satisfies
         * it.
         */
        var minAge: Int = 16
        var sdkHash: String = ""
        var externalId: String = ""
        /**
         * Starts at 0.5, the same value withThreshold falls back to for out-of-range input.
         */
        var threshold: Float = 0.5F
        /**
         * These defaults come from SdkDefaults, and handleResultCode resets SdkConfig to the same
         * values, so keep the two lists in step.
         */
        var buildMode: MyIdBuildMode = SdkDefaults.buildMode
        var entryType: MyIdEntryType = SdkDefaults.entryType
        var residency: MyIdResidentType = SdkDefaults.residentType
        var locale: Locale = SdkDefaults.locale
        var cameraShape: MyIdCameraShape = SdkDefaults.cameraShape
        var cameraSelector: MyIdCameraSelector = SdkDefaults.cameraSelector
        var resolution: MyIdResolution = SdkDefaults.resolution
        var imageFormat: MyIdImageFormat = SdkDefaults.imageFormat
        var screenOrientation: MyIdScreenOrientation = SdkDefaults.screenOrientation
        var organizationDetails: MyIdOrganizationDetails = SdkDefaults.organizationDetails
        var withPhoto: Boolean = false


        fun withMinAge(value: Int): Builder {
            // Example: withMinAge(12) stores 16, while withMinAge(18) stores 18.
            this.minAge = if (value < 16) 16 else value
            return this
        }

        fun withExternalId(value: String): Builder {
            this.externalId = value
            return this
        }

        /**
         * Example: 0.876 gives round(87.6) / 100 = 0.88, while 0.3 or 1.2 gives 0.5.
         */
        fun withThreshold(value: Float): Builder {
            // Values outside 0.5..0.99 fall back to 0.5; others are rounded to two decimals (half-even)
            this.threshold = if (value in 0.5..0.99) {
                (round(value * 10.0.pow(2)) / 10.0.pow(2)).toFloat()
            } else {
                0.5F
            }
            return this
        }

        fun withBuildMode(value: MyIdBuildMode): Builder {
            this.buildMode = value
            return this
        }

        fun withEntryType(value: MyIdEntryType): Builder {
            this.entryType = value
            return this
        }

        fun withResidency(value: MyIdResidentType): Builder {
            this.residency = value
            return this
        }

        fun withLocale(value: Locale): Builder {
            this.locale = value
            return this
        }

        /**
         * Both values are taken in one call, so neither can be changed without restating the
         * other.
         */
        fun withClientHash(clientHash: String, clientHashId: String): Builder {
            this.clientHash = clientHash
            this.clientHashId = clientHashId
            return this
        }

        fun withSdkHash(value: String): Builder {
            this.sdkHash = value
            return this
        }

        fun withPassportData(value: String): Builder {
            this.passportData = value
            return this
        }

        fun withBirthDate(value: String): Builder {
            this.dateOfBirth = value
            return this
        }

        fun withOrganizationDetails(value: MyIdOrganizationDetails): Builder {
            // orEmpty turns a null number into "", so one check covers both null and empty. Either
            // is replaced by the SdkDefaults default phone. The logo is always taken from the
            // argument.
            var phone: String? = value.phoneNumber.orEmpty()
            if (phone.isNullOrEmpty()) {
                phone = SdkDefaults.organizationDetails.phoneNumber
            }
            // A new MyIdOrganizationDetails is built from the possibly replaced phone and the
            // given logo, so the builder does not store the caller's object.
            this.organizationDetails = MyIdOrganizationDetails(
                phoneNumber = phone,
                logo = value.logo,
            )
            return this
        }

        fun withCameraShape(value: MyIdCameraShape): Builder {
            this.cameraShape = value
            return this
        }

        fun withCameraSelector(value: MyIdCameraSelector): Builder {
            this.cameraSelector = value
            return this
        }

        fun withResolution(value: MyIdResolution): Builder {
            this.resolution = value
            return this
        }

        fun withImageFormat(value: MyIdImageFormat): Builder {
            this.imageFormat = value
            return this
        }

        fun withScreenOrientation(value: MyIdScreenOrientation): Builder {
            this.screenOrientation = value
            return this
        }

        fun withPhoto(value: Boolean): Builder {
            this.withPhoto = value
            return this
        }


        /**
         * Copies the builder's current values; the builder can still be changed and built again
         * without affecting a config already returned.
         */
        fun build(): MyIdConfig {
            return MyIdConfig(
                clientId = this.clientId,
                clientHash = this.clientHash,
                clientHashId = this.clientHashId,
                passportData = this.passportData,
                dateOfBirth = this.dateOfBirth,
                minAge = this.minAge,
                sdkHash = this.sdkHash,
                externalId = this.externalId,
                threshold = this.threshold,
                buildMode = this.buildMode,
                entryType = this.entryType,
                residency = this.residency,
                locale = this.locale,
                cameraShape = this.cameraShape,
                cameraSelector = this.cameraSelector,
                resolution = this.resolution,
                imageFormat = this.imageFormat,
                screenOrientation = this.screenOrientation,
                organizationDetails = this.organizationDetails,
                withPhoto = this.withPhoto
            )
        }
    }


    companion object {
        /**
         * Lets callers write MyIdConfig.builder(id) and chain with calls, the same as Builder(id).
         */
        fun builder(clientId: String): Builder = Builder(clientId)
    }

}
