// Stand-in for CameraX's Preview (androidx.camera is not in the registry): a use case that shows nothing.
package androidx.camera.core

import android.util.Size

class Preview private constructor() : UseCase() {
    class Builder {
        // The stand-in shows nothing, so the resolution is not used.
        fun setTargetResolution(resolution: Size): Builder = this

        fun build(): Preview = Preview()
    }

    /**
     * Empty here, unlike CameraX, where it receives surface requests.
     */
    interface SurfaceProvider

    // The stand-in draws nothing, so the provider is not used.
    fun setSurfaceProvider(provider: SurfaceProvider?) {}
}
