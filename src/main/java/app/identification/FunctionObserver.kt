/*
 * Adapts a camera-provider callback into a LiveData observer that passes each provider it receives
 * on to the callback.
 */
package app.identification

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(private val function: FaceCameraProviderCallback) :
    Observer<ProcessCameraProvider>,
    FunctionAdapter {
    override fun onChanged(value: ProcessCameraProvider) {
        function.invoke(value)
    }

    /**
     * Equality and hash rest on the wrapped callback, so two wrappers around the same callback
     * count as the same observer.
     */
    override fun equals(other: Any?): Boolean {
        val observer = other as? Observer<*>
        val adapter = other as? FunctionAdapter
        return observer != null && adapter != null && function == adapter.functionDelegate
    }

    override fun hashCode(): Int = function.hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
