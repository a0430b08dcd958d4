/*
 * Small helpers for building views in code: a compat text view, conversion from dp to pixels, and
 * resource colours.
 */
package util

import android.content.Context
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt

object UiUtils {
    fun createTextView(context: Context): TextView = AppCompatTextView(context)

    /**
     * Rounds to the nearest pixel: 3 dp at density 2.625 is 7.875, so 8.
     */
    fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density).roundToInt()

    fun getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)
}
