package auth

import androidx.activity.result.ActivityResult
import uz.myid.android.sdk.presentation.auth.AuthScreen

class ActivityResultHandler(private val screen: AuthScreen) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
            // Pass these result codes on to the caller and close the screen
            when(result.resultCode) {
                // Only these four codes forward the code and data and close the screen; any other
                // code leaves it open.
                100,
                102,
                20,
                103 -> {
                    screen.setResult(result.resultCode, result.data)
                    screen.finish()
                }
            }
        }
}
