package uz.myid.android.sdk.data.response

/**
 * A job poll's answer: a token with the face comparison, or a result code and note.
 */
data class AccessTokenResponse(
    val accessToken: String?,
    val tokenType: String?,
    val comparison: Double?,
    val resultCode: Int?,
    val resultNote: String?,
)
