/*
 * Renders every result state on the identification screen until the flow completes or the caller
 * is cancelled.
 */
package app.identification

import kotlinx.coroutines.flow.collectLatest
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

suspend fun IdentificationViewModel.observeState(screen: IdentificationScreen) {
    resultFlow.collectLatest { state ->
        renderState(screen, state)
    }
}
