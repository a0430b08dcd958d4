/*
 * Finds the face detection screen's advice view by id on each call. Nothing is cached, so the
 * layout must already be set.
 */
package app.identification

import uz.myid.android.sdk.R
import uz.myid.android.sdk.presentation.identification.FaceDetectionScreen
import uz.myid.android.sdk.ui.component.AdviceView

class FaceAdviceViewLookup(
    private val screen: FaceDetectionScreen
) : () -> AdviceView {

    override fun invoke(): AdviceView {
        return screen.findViewById(R.id.myidAdviceView)
    }
}
