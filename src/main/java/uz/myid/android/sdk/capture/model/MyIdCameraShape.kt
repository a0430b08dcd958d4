/*
 * Shapes for the face frame, which FaceGraphicView reads from the configuration on each draw.
 */
package uz.myid.android.sdk.capture.model

enum class MyIdCameraShape {
    CIRCLE, ELLIPSE,
}
