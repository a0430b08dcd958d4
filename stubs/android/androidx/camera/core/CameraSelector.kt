// Stand-in for CameraX's CameraSelector (androidx.camera is not in the registry): only the two default selectors.
package androidx.camera.core

/**
 * lensFacing is only stored; unlike CameraX, nothing filters cameras by it.
 */
class CameraSelector private constructor(private val lensFacing: Int) {
    companion object {
        // Lens-facing values as in CameraX: 0 front, 1 back.
        @JvmField
        val DEFAULT_FRONT_CAMERA = CameraSelector(0)

        @JvmField
        val DEFAULT_BACK_CAMERA = CameraSelector(1)
    }
}
