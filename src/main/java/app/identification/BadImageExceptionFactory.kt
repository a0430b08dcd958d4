/*
 * Builds the error raised for a bad or blurry photo, with its text chosen by the configured
 * locale's language and the code 20.
 */
package app.identification

import app.myid.SdkConfig
import uz.myid.android.sdk.capture.MyIdException

object BadImageExceptionFactory : () -> MyIdException {

    override fun invoke(): MyIdException {
        return MyIdException(
            when (SdkConfig.locale.language) {
                "en" -> "Bad or blurry image"
                "ru" -> "Размытая фотография"
                else -> "Sur'atning sifati past yoki sur'at xira"
            },
            20
        )
    }
}
