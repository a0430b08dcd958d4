package app.identification

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    /**
     * Returns the activity's own store, so ViewModels are scoped to that activity.
     */
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
