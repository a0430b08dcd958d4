/*
 * Each call looks up the myidImgCheck ImageView on the screen and passes on the nullable result,
 * so callers must handle null.
 */
package app.identification

import android.widget.ImageView
import uz.myid.android.sdk.R
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

class CheckImageViewProvider(
    private val screen: IdentificationScreen
) : () -> ImageView? {
    override fun invoke(): ImageView? {
        return screen.findViewById<ImageView>(R.id.myidImgCheck)
    }
}
