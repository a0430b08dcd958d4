/*
 * The scope argument is unused, and the photo is stored on the view model before checkInputs runs.
 */
package app.identification

import android.graphics.Bitmap
import android.util.Base64
import app.myid.SdkConfig
import errors.ErrorEvent
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.CoroutineScope

/**
 * Encodes the captured photo, checks the inputs and, when they pass, starts the server exchange.
 */
class SubmitPhotoTask(
    private val viewModel: IdentificationViewModel,
    private val photo: Bitmap?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val bytes = ByteArrayOutputStream()
        // A null photo leaves the stream empty, so photo becomes an empty Base64 string.
        photo?.compress(SdkConfig.getCompressFormat(), 100, bytes)
        viewModel.photo = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)
        viewModel.checkInputs()
        // checkInputs reports failure as an ErrorEvent in resultFlow, and that stops the request
        // here.
        if (viewModel.resultFlow.value !is ErrorEvent) viewModel.fetchRequest()
    }
}
