/*
 * Finds the identification screen's organization logo by id on each call. Nothing is cached, so
 * the layout must already be set.
 */
package app.identification

import android.widget.ImageView
import uz.myid.android.sdk.R
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

class IdentificationOrgLogoLookup(
    private val screen: IdentificationScreen
) : () -> ImageView {

    override fun invoke(): ImageView {
        return screen.findViewById(R.id.myidImgOrgLogo)
    }
}
