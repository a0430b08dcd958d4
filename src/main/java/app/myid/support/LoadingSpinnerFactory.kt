/*
 * Builds the spinner for a LoadingView: an indeterminate ProgressBar that draws
 * myid_shape_progress.
 */
package app.myid.support

import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import layout.LayoutParamsFactory
import uz.myid.android.sdk.R
import uz.myid.android.sdk.ui.component.LoadingView

class LoadingSpinnerFactory(val view: LoadingView) : Function0<ProgressBar> {
    override fun invoke(): ProgressBar = ProgressBar(view.context).apply {
        layoutParams = LayoutParamsFactory.createLayoutParams(context, 64, 64, 0, 0, 0)
        // Indeterminate mode animates with no progress value, and the default drawable is replaced
        // by the SDK shape.
        isIndeterminate = true
        indeterminateDrawable = ContextCompat.getDrawable(context, R.drawable.myid_shape_progress)
    }
}
