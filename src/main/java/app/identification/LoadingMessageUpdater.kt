/*
 * Puts a message into the identification screen's loading view; a null message is passed through
 * unchanged.
 */
package app.identification

import uz.myid.android.sdk.presentation.identification.IdentificationScreen

fun updateLoadingMessage(
    screen: IdentificationScreen,
    message: String?
) {
    screen.loadingView.message = message
}
