package app.identification

import util.ActivityUtils
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

class ShowErrorAction(
    private val screen: IdentificationScreen
) : () -> Unit {

    override fun invoke() {
        val value = screen.toastState.value
        // toastState must hold a String here; null or any other type throws at this cast.
        ActivityUtils.showToast(screen, value as String)
    }
}
