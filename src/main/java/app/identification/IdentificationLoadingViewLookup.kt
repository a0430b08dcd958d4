/*
 * Finds the identification screen's loading view by id on each call. Nothing is cached, so the
 * layout must already be set.
 */
package app.identification

import uz.myid.android.sdk.R
import uz.myid.android.sdk.presentation.identification.IdentificationScreen
import uz.myid.android.sdk.ui.component.LoadingView

class IdentificationLoadingViewLookup(
    private val screen: IdentificationScreen
) : () -> LoadingView {

    override fun invoke(): LoadingView {
        return screen.findViewById(R.id.myidLoadingView)
    }
}
