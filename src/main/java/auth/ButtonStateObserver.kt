/*
 * Collects the view model's state flow into a ButtonStateUpdater; collectLatest cancels an
 * unfinished update whenever a newer state arrives.
 */
package auth

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import uz.myid.android.sdk.presentation.auth.AuthScreen

class ButtonStateObserver(private val screen: AuthScreen) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        screen.viewModel.state.collectLatest(ButtonStateUpdater(screen))
    }
}
