package uz.myid.android.sdk.capture

/**
 * An SDK error as the listener gets it: the message shown to the user and the result code.
 */
class MyIdException(
    message: String? = null,
    val errorCode: Int? = null,
) : Exception(message)
