/*
 * Each call looks up the myidGraphicView FaceGraphicView on the identification screen and returns
 * it as nullable, so callers must check for null.
 */
package app.identification

import uz.myid.android.sdk.R
import uz.myid.android.sdk.presentation.identification.IdentificationScreen
import uz.myid.android.sdk.ui.component.FaceGraphicView

class FaceGraphicViewProvider(
    private val screen: IdentificationScreen
) : Function0<FaceGraphicView?> {
    override fun invoke(): FaceGraphicView? {
        return screen.findViewById<FaceGraphicView>(R.id.myidGraphicView)
    }
}
