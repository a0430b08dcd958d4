/*
 * Finds the face detection screen's back button by id on each call. Nothing is cached, so the
 * layout must already be set.
 */
package app.identification

import android.widget.ImageButton
import uz.myid.android.sdk.R
import uz.myid.android.sdk.presentation.identification.FaceDetectionScreen

class FaceBackButtonLookup(
    private val screen: FaceDetectionScreen
) : () -> ImageButton {

    override fun invoke(): ImageButton {
        return screen.findViewById(R.id.myidBtnBack)
    }
}
