/*
 * Finds the face detection screen's loading view by id on each call. Nothing is cached, so the
 * layout must already be set.
 */
package app.identification

import uz.myid.android.sdk.R
import uz.myid.android.sdk.presentation.identification.FaceDetectionScreen
import uz.myid.android.sdk.ui.component.LoadingView

class FaceLoadingViewLookup(
    private val screen: FaceDetectionScreen
) : () -> LoadingView {

    override fun invoke(): LoadingView {
        return screen.findViewById(R.id.myidLoadingView)
    }
}
