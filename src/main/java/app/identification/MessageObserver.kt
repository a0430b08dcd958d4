/*
 * Keeps the loading text in step with the view model's message flow. The call does not return
 * until that flow completes or the calling coroutine is cancelled.
 */
package app.identification

import kotlinx.coroutines.flow.collectLatest
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

suspend fun IdentificationViewModel.observeMessage(screen: IdentificationScreen) {
    messageFlow.collectLatest { msg ->
        updateLoadingMessage(screen, msg)
    }
}
