/*
 * Looks up the preview layout on the face detection screen by id. The result is nullable, so
 * callers must handle the layout being absent.
 */
package app.identification

import androidx.constraintlayout.widget.ConstraintLayout
import uz.myid.android.sdk.R
import uz.myid.android.sdk.presentation.identification.FaceDetectionScreen

class PreviewLayoutGetter(
    private val screen: FaceDetectionScreen
) : () -> ConstraintLayout? {
    override fun invoke(): ConstraintLayout? =
        screen.findViewById(R.id.myidLytPreview)
}
