package uz.myid.android.sdk.capture.model

/**
 * The organisation's support phone and logo (a drawable id) shown on the SDK screens.
 */
data class MyIdOrganizationDetails(
    val phoneNumber: String? = null,
    val logo: Int? = null,
)
