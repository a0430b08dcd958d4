// Stand-in for CameraX's ImageCapture (androidx.camera is not in the registry): hands over the bytes of the file
// named by the system property myid.camera.image, or else a drawn PNG of a face-like oval at the target resolution
// (480x640 when none is set).
package androidx.camera.core

import android.util.Size
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import javax.imageio.ImageIO

class ImageCapture private constructor(private val targetResolution: Size) : UseCase() {
    class Builder {
        /**
         * CameraX derives the size from the camera when none is set; this stub fixes 480x640.
         */
        private var targetResolution = Size(480, 640)

        fun setTargetResolution(resolution: Size): Builder = apply { targetResolution = resolution }

        fun build(): ImageCapture = ImageCapture(targetResolution)
    }

    abstract class OnImageCapturedCallback {
        open fun onCaptureSuccess(image: ImageProxy) {}
        open fun onError(exception: ImageCaptureException) {}
    }

    fun takePicture(executor: Executor, callback: OnImageCapturedCallback) {
        if (!bound) {
            executor.execute { callback.onError(ImageCaptureException("ImageCapture is not bound to a camera")) }
            return
        }
        val bytes = try {
            imageBytes()
        } catch (e: IOException) {
            executor.execute { callback.onError(ImageCaptureException("Could not read the image: ${e.message}")) }
            return
        }
        executor.execute { callback.onCaptureSuccess(BytesImageProxy(bytes)) }
    }

    /**
     * CameraX's in-memory capture hands over JPEG bytes. Here a file named by the property is
     * passed as it is, and otherwise a drawn PNG is used.
     */
    private fun imageBytes(): ByteArray {
        val path = System.getProperty("myid.camera.image")
        if (!path.isNullOrEmpty()) return File(path).readBytes()
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true")
        val width = targetResolution.width
        val height = targetResolution.height
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        try {
            g.color = Color(236, 236, 232)
            g.fillRect(0, 0, width, height)
            g.color = Color(224, 172, 130)
            g.fillOval(width / 4, height * 7 / 32, width / 2, height / 2)
        } finally {
            g.dispose()
        }
        val out = ByteArrayOutputStream()
        ImageIO.write(image, "png", out)
        return out.toByteArray()
    }

    private class BytesImageProxy(bytes: ByteArray) : ImageProxy {
        private val plane = object : ImageProxy.PlaneProxy {
            override val buffer: ByteBuffer = ByteBuffer.wrap(bytes)
        }

        @Volatile
        private var closed = false

        override val planes: Array<ImageProxy.PlaneProxy>
            get() {
                check(!closed) { "Image is already closed" }
                return arrayOf(plane)
            }

        override fun close() {
            closed = true
        }
    }
}
