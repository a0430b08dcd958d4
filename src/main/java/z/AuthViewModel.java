/*
 * Keeps authentication state in a view model as a mutable flow seeded with a default AuthState,
 * exposed to observers as a read-only StateFlow.
 */
package z;

import androidx.lifecycle.ViewModel;

import auth.AuthState;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class AuthViewModel extends ViewModel {
    public final MutableStateFlow<AuthState> mutableState;
    // Read-only view of mutableState
    public final StateFlow<AuthState> state;

    public AuthViewModel() {
        // Seeding with a new AuthState gives collectors a value before any update.
        this.mutableState = StateFlowKt.MutableStateFlow(new AuthState());
        this.state = FlowKt.asStateFlow(mutableState);
    }

}
