/*
 * Builds horizontally centred LinearLayout params with the end margin fixed at zero.
 */
package layout

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import util.UiUtils

object LayoutParamsFactory {
    /**
     * Sizes and margins in dp; MATCH_PARENT and WRAP_CONTENT pass through.
     */
    fun createLayoutParams(
        context: Context,
        width: Int,
        height: Int,
        marginStart: Int,
        marginTop: Int,
        marginBottom: Int,
    ): LinearLayout.LayoutParams {
        // Negative sizes are MATCH_PARENT (-1) and WRAP_CONTENT (-2) and pass through unchanged,
        // while 16 becomes dpToPx(context, 16).
        fun px(size: Int) = if (size < 0) size else UiUtils.dpToPx(context, size)
        return LinearLayout.LayoutParams(px(width), px(height)).apply {
            setMargins(px(marginStart), px(marginTop), 0, px(marginBottom))
            gravity = Gravity.CENTER_HORIZONTAL
        }
    }
}
