/*
 * Reacts to any processing state, whatever its value, by hiding the camera preview and advice
 * views and showing the loading view.
 */
package app.identification

import errors.ProcessingState
import utils.gone
import utils.show
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

class LoadingStateAction(
    private val screen: IdentificationScreen
) : (ProcessingState) -> Unit {

    override fun invoke(state: ProcessingState) {
        screen.run {
            lytPreview.gone()
            adviceView.gone()
            loadingView.show()
        }
    }
}
