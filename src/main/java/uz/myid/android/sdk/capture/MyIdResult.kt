package uz.myid.android.sdk.capture

import android.graphics.Bitmap

/**
 * A successful identification: the server's code, the face comparison and the photo when asked for.
 */
class MyIdResult(
    val code: String? = null,
    val comparison: Double? = null,
    val bitmap: Bitmap? = null,
)
