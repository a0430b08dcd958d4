package app.identification

import util.ActivityUtils
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

class ShowErrorAction(
    private val screen: IdentificationScreen
) : () -> Unit {

    override fun invoke() {
        // toastState must hold a message here; null throws.
        ActivityUtils.showToast(screen, screen.toastState.value!!)
    }
}
