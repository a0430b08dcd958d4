/*
 * Finds the face detection screen's organization logo by id on each call. The layout must already
 * be set.
 */
package app.identification

import android.widget.ImageView
import uz.myid.android.sdk.R
import uz.myid.android.sdk.presentation.identification.FaceDetectionScreen

class FaceOrgLogoLookup(
    private val screen: FaceDetectionScreen
) : () -> ImageView {

    override fun invoke(): ImageView {
        return screen.findViewById(R.id.myidImgOrgLogo)
    }
}
