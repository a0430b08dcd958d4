/*
 * Finds the identification screen's preview container layout by id on each call. Nothing is
 * cached, so the layout must already be set.
 */
package app.identification

import androidx.constraintlayout.widget.ConstraintLayout
import uz.myid.android.sdk.R
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

class IdentificationPreviewLookup(
    private val screen: IdentificationScreen
) : () -> ConstraintLayout {

    override fun invoke(): ConstraintLayout {
        return screen.findViewById(R.id.myidLytPreview)
    }
}
