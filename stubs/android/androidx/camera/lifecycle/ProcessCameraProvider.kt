// Stand-in for CameraX's ProcessCameraProvider (androidx.camera is not in the registry): one provider per process
// that marks use cases bound until unbindAll or until the owner's lifecycle is destroyed.
package androidx.camera.lifecycle

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

class ProcessCameraProvider private constructor() {
    private val bound = mutableSetOf<UseCase>() // guarded by itself

    /**
     * The selector is ignored and nothing is returned, unlike CameraX, which picks a camera with
     * it and returns it.
     */
    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase) {
        // A destroyed owner sends no more events, so nothing is bound to it.
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        val cases = useCases.toList()
        synchronized(bound) {
            for (useCase in cases) {
                useCase.bound = true
                bound.add(useCase)
            }
        }
        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event != Lifecycle.Event.ON_DESTROY) return
                source.lifecycle.removeObserver(this)
                synchronized(bound) {
                    for (useCase in cases) {
                        useCase.bound = false
                        bound.remove(useCase)
                    }
                }
            }
        })
    }

    fun unbindAll() {
        synchronized(bound) {
            for (useCase in bound) useCase.bound = false
            bound.clear()
        }
    }

    companion object {
        private val instance = ProcessCameraProvider()

        /**
         * The context is ignored here; CameraX uses it to initialize.
         */
        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> = Futures.immediateFuture(instance)
    }
}
