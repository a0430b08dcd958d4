/*
 * A suspend block that returns the decoded bitmap or null; it reads only the image's first plane.
 */
package imaging

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.identification.BadImageExceptionFactory
import androidx.camera.core.ImageProxy
import kotlinx.coroutines.CoroutineScope
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

/**
 * Decodes the captured image; one that can't be decoded leaves the bad-image error for the screen.
 */
class DecodeCapturedBitmap(
    private val screen: IdentificationScreen,
    private val image: ImageProxy,
) : suspend (CoroutineScope) -> Bitmap? {
    override suspend fun invoke(scope: CoroutineScope): Bitmap? {
        val buffer = image.planes[0].buffer
        val bytes = ByteArray(buffer.remaining())
        // The buffer is copied whole from its current position, and get advances that position, so
        // a second read of the same plane would find nothing.
        buffer.get(bytes)
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        if (bitmap == null) screen.exceptionState.value = BadImageExceptionFactory()
        return bitmap
    }
}
