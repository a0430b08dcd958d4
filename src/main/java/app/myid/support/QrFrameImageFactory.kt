/*
 * Builds the ImageView that draws myid_icon_qr_frame inside a QrFrameView. It fills the parent's
 * height and lets the width follow.
 */
package app.myid.support

import android.graphics.Color
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import uz.myid.android.sdk.R
import uz.myid.android.sdk.ui.component.QrFrameView

class QrFrameImageFactory(val view: QrFrameView) : Function0<ImageView> {

    override fun invoke(): ImageView =
        ImageView(view.context).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Together with the WRAP_CONTENT width, this keeps the drawable's aspect ratio, so the
            // width is derived from the parent's height.
            adjustViewBounds = true
            setBackgroundColor(Color.TRANSPARENT)
            setImageResource(R.drawable.myid_icon_qr_frame)
        }
}
