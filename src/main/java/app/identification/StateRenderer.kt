/*
 * Picks the screen reaction for each result state. Each handler is built per call with the screen
 * and invoked once with the state.
 */
package app.identification

import errors.ErrorEvent
import errors.ProcessingState
import errors.ResponseEvent
import errors.ResultState
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

fun renderState(
    screen: IdentificationScreen,
    state: ResultState
) {
    if (state is ProcessingState) LoadingStateAction(screen)(state)
    if (state is ResponseEvent) ResultFinisher(screen)(state)
    // A state of none of the three types leaves the screen unchanged.
    if (state is ErrorEvent) ShowFailureHandler(screen)(state)
}
