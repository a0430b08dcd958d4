/*
 * Which camera the capture uses; the cameraSelector argument must match a name exactly.
 */
package uz.myid.android.sdk.capture.model

enum class MyIdCameraSelector {
    FRONT_CAMERA, BACK_CAMERA,
}
