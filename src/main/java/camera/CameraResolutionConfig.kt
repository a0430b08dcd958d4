/*
 * Sizes are width by height in pixels, and each portrait size is its landscape twin with the sides
 * exchanged, so 480x640 pairs with 640x480.
 */
package camera

import android.Manifest
import android.util.Size

/**
 * Preview sizes by resolution and orientation, and the permission the camera screens ask for.
 */
object CameraResolutionConfig {
    const val CAMERA_PERMISSION = Manifest.permission.CAMERA

    val portrait480 = Size(480, 640)
    val landscape480 = Size(640, 480)
    val portrait720 = Size(720, 1280)
    val landscape720 = Size(1280, 720)
}
