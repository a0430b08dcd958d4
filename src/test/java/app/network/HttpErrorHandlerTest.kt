/*
 * Tests HttpErrorHandler.requestIdentification against a JDK HttpServer on a free local port. The
 * server answers with whatever status and body the test last set. answer stores both values and
 * then blocks on the request. error reduces an ErrorEvent to "code message" so each case is one
 * string comparison. handleException is checked on its own, without the server.
 */
package app.network

import app.myid.SdkConfig
import com.sun.net.httpserver.HttpServer
import errors.ErrorEvent
import errors.ResponseEvent
import errors.ResultState
import io.ktor.http.HttpStatusCode
import java.io.IOException
import java.net.InetSocketAddress
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HttpErrorHandlerTest {
    private var status = 200
    private var body = ""
    /**
     * Port 0 lets the system choose a free port, which init reads back for the URL property.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val bytes = body.toByteArray()
            // Every response carries this Location header, the 307 one included.
            exchange.responseHeaders.add("Location", "/callback?oauth2_id=abc")
            // -1 tells HttpServer there is no body; 0 would instead mean a chunked body.
            exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    init {
        System.setProperty("myid.server.url", "http://127.0.0.1:${server.address.port}")
        SdkConfig.locale = Locale("en")
    }

    @After
    fun stop() {
        server.stop(0)
        System.clearProperty("myid.server.url")
    }

    private fun answer(status: Int, body: String): ResultState {
        this.status = status
        this.body = body
        return runBlocking { HttpErrorHandler().requestIdentification("id") }
    }

    private fun error(state: ResultState) = (state as ErrorEvent).exception.let { "${it.errorCode} ${it.message}" }

    @Test
    fun clientErrorBodiesGiveTheirMessage() {
        // 400 and 422 both become 103. The error field is taken before detail, otherwise the first
        // detail msg is used, and a non-JSON body is passed through as it is.
        assertEquals("103 bad id", error(answer(400, """{"error":"bad id","detail":[{"msg":"other"}]}""")))
        assertEquals("103 first", error(answer(422, """{"detail":[{"msg":"first"},{"msg":"second"}]}""")))
        assertEquals("103 not json", error(answer(404, "not json")))
        // An empty body falls back to the internal-error text with nothing in the parentheses.
        assertEquals("103 MyID internal error. Call the number 00 1234567 ()", error(answer(400, "")))
    }

    @Test
    fun otherStatusesGoThroughErrorFactoryAndOnly307Succeeds() {
        // Other statuses keep their own number as the code, and an empty body again gets the
        // fallback text.
        assertEquals("503 down", error(answer(503, "down")))
        assertEquals("302 MyID internal error. Call the number 00 5550100 ()", error(answer(302, "")))
        // Only 307 becomes a ResponseEvent; 302 above is still an error.
        assertEquals(HttpStatusCode.TemporaryRedirect, (answer(307, "") as ResponseEvent).response.status)
    }

    @Test
    fun failuresBecomeLocalizedErrors() {
        val api = HttpErrorHandler()
        // An IOException gives the connection message. Any other exception gets the fallback text
        // with its own message in the parentheses.
        assertEquals("103 Connection error. Please try again later", error(runBlocking { api.handleException(IOException()) }))
        assertEquals(
            "103 MyID internal error. Call the number 00 1234567 (broken)",
            error(runBlocking { api.handleException(IllegalStateException("broken")) })
        )
    }
}
