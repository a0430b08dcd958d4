// Stand-in for CameraX's ImageProxy (androidx.camera is not in the registry): encoded image bytes in plane 0.
package androidx.camera.core

import java.nio.ByteBuffer

/**
 * Only planes and close, unlike CameraX, which also gives format, size and image info.
 */
interface ImageProxy : AutoCloseable {
    val planes: Array<PlaneProxy>

    interface PlaneProxy {
        val buffer: ByteBuffer
    }

    override fun close()
}
