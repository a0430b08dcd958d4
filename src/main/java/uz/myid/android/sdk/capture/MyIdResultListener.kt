/*
 * Callbacks for how an SDK run ended: success with a result, an error, or the user leaving.
 */
package uz.myid.android.sdk.capture

interface MyIdResultListener {
    fun onSuccess(result: MyIdResult)

    fun onError(exception: MyIdException)

    fun onUserExited()
}
