// Stand-in for CameraX's Preview (androidx.camera is not in the registry): a use case that shows nothing.
package androidx.camera.core

class Preview private constructor() : UseCase() {
    class Builder {
        fun build(): Preview = Preview()
    }

    interface SurfaceProvider

    // The stand-in draws nothing, so the provider is not used.
    fun setSurfaceProvider(provider: SurfaceProvider?) {}
}
