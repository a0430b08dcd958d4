/*
 * Each invoke builds a new Ktor client on the CIO engine, and nothing is cached here.
 */
package app.network

import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.defaultRequest

/**
 * The identification server's address is the one setting: the system property myid.server.url.
 * Redirects are not followed (the OAuth id and the code come in their location headers) and
 * statuses are read by HttpErrorHandler, not thrown.
 */
object HttpClientFactory : () -> HttpClient {
    override fun invoke(): HttpClient = HttpClient(CIO) {
        followRedirects = false
        expectSuccess = false
        // orEmpty turns an unset property into an empty base URL.
        defaultRequest { url(System.getProperty("myid.server.url").orEmpty()) }
    }
}
