package app.identification

import android.content.Intent
import app.myid.SdkConfig
import errors.ResponseEvent
import model.ComparisonResultResponse
import uz.myid.android.sdk.capture.MyIdResult
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

class ResultFinisher(
    private val screen: IdentificationScreen
) : (ResponseEvent) -> Unit {

    override fun invoke(event: ResponseEvent) {
        // A missing body gives null details and document details rather than failing.
        val comparisonResultResponse = event.response.body as ComparisonResultResponse?
        val result = MyIdResult(
            if (SdkConfig.withPhoto) screen.facePhoto else null,
            comparisonResultResponse?.details,
            comparisonResultResponse?.documentDetails
        )
        // Stored before finishing with code 100, so the result is already set when the screen
        // closes. The photo is included only when withPhoto is set.
        SdkConfig.result = result
        screen.setResult(100, Intent())
        screen.finish()
    }
}
