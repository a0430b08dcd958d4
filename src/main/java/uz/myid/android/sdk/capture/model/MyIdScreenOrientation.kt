/*
 * Screen orientation choices; each screen applies an orientation code from SdkConfig on creation.
 */
package uz.myid.android.sdk.capture.model

enum class MyIdScreenOrientation {
    PORTRAIT, LANDSCAPE, FULL,
}
