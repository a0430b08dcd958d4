/*
 * Holds one identification job and turns it into a JSON body with snake_case keys. The OAuth id is
 * taken only when the JSON is built.
 */
package uz.myid.android.sdk.data.request

import org.json.JSONObject

/**
 * The identification job sent with the photo: who is identified (PINFL or passport series and
 * number with the birth date, or a uuid), the device and the photo as base64.
 */
class JobRequest(
    val pinfl: String?,
    val passData: String?,
    val birthDate: String,
    val uuid: String?,
    val device: Device,
    val threshold: Float,
    val sign: String,
    val externalId: String?,
    val isResident: Boolean,
    val photoFromCamera: PhotoFromCamera,
) {
    class PhotoFromCamera(val front: String)

    /**
     * Two levels: this one carries the phone and platform, and the nested Device carries the
     * model, root flag and versions. toJson flattens both into one "device" object.
     */
    class Device(val phone: String, val device: Device, val platform: String) {
        class Device(val model: String, val isRooted: Boolean, val osVersion: String, val sdkVersion: String)
    }

    /**
     * JSONObject.put with a null value removes the key, so an absent pinfl, passport data, uuid or
     * external id is left out rather than sent as null. The threshold is written as a double: 0.5f
     * stays 0.5, while 0.7f becomes 0.699999988079071.
     */
    fun toJson(oauthId: String): JSONObject = JSONObject()
        .put("oauth2_id", oauthId)
        .put("pinfl", pinfl)
        .put("pass_data", passData)
        .put("birth_date", birthDate)
        .put("uuid", uuid)
        .put(
            "device", JSONObject()
                .put("phone", device.phone)
                .put("platform", device.platform)
                .put("model", device.device.model)
                .put("is_rooted", device.device.isRooted)
                .put("os_version", device.device.osVersion)
                .put("sdk_version", device.device.sdkVersion)
        )
        .put("threshold", threshold.toDouble())
        .put("sign", sign)
        .put("external_id", externalId)
        .put("is_resident", isResident)
        .put("photo_from_camera", JSONObject().put("front", photoFromCamera.front))
}
