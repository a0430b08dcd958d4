// Stand-in for CameraX's ImageCaptureException (androidx.camera is not in the registry).
package androidx.camera.core

/**
 * Carries only a message, unlike CameraX, whose exception also holds an error code and a cause.
 */
class ImageCaptureException(message: String) : Exception(message)
