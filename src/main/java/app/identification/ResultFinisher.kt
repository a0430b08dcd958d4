/*
 * Turns a response into the SDK result: it reads the code and amount from the body and adds the
 * face photo only when photos are enabled. It then stores the result in SdkConfig and closes the
 * screen with result code 100.
 */
package app.identification

import android.content.Intent
import app.myid.SdkConfig
import errors.ResponseEvent
import app.network.CodeResult
import uz.myid.android.sdk.capture.MyIdResult
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

class ResultFinisher(
    private val screen: IdentificationScreen
) : (ResponseEvent) -> Unit {

    override fun invoke(event: ResponseEvent) {
        // A missing body gives a null code and comparison rather than failing.
        val codeResult = event.response.body as CodeResult?
        val result = MyIdResult(
            codeResult?.code,
            codeResult?.amount,
            if (SdkConfig.withPhoto) screen.facePhoto else null
        )
        SdkConfig.result = result
        screen.setResult(100, Intent())
        screen.finish()
    }
}
