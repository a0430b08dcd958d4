// Stand-in for CameraX's UseCase (androidx.camera is not in the registry): base of Preview and ImageCapture.
package androidx.camera.core

abstract class UseCase {
    // Set by ProcessCameraProvider while the use case is bound to a lifecycle.
    @Volatile
    internal var bound = false
}
