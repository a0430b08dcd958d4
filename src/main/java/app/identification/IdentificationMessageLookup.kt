/*
 * Finds the identification screen's message text view by id on each call. Nothing is cached, so
 * the layout must already be set.
 */
package app.identification

import android.widget.TextView
import uz.myid.android.sdk.R
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

class IdentificationMessageLookup(
    private val screen: IdentificationScreen
) : () -> TextView {

    override fun invoke(): TextView {
        return screen.findViewById(R.id.myidTvMessage)
    }
}
