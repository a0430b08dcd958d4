/*
 * Decides the first screen: AUTH opens AuthScreen and FACE opens FaceDetectionScreen.
 */
package uz.myid.android.sdk.capture.model

enum class MyIdEntryType {
    AUTH, FACE,
}
