/*
 * Finds the face detection screen's graphic overlay view by id on each call. Nothing is cached, so
 * the layout must already be set.
 */
package app.identification

import uz.myid.android.sdk.R
import uz.myid.android.sdk.presentation.identification.FaceDetectionScreen
import uz.myid.android.sdk.ui.component.FaceGraphicView

class FaceGraphicViewLookup(
    private val screen: FaceDetectionScreen
) : () -> FaceGraphicView {

    override fun invoke(): FaceGraphicView {
        return screen.findViewById(R.id.myidGraphicView)
    }
}
