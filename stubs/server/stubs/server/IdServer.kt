// Stand-in for the identification sign-in service the app talks to, for tests: an in-memory HTTP server on
// 127.0.0.1 that answers from the requests it gets (authorize, create job, poll job, submit).
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONArray
import org.json.JSONObject

class IdServer private constructor(private val server: HttpServer) {
    val url: String = "http://127.0.0.1:${server.address.port}"

    private val oauth2Ids: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val jobs = ConcurrentHashMap<String, Job>()
    private val tokens = ConcurrentHashMap<String, String>() // access token -> oauth2_id

    private class Job(val request: JSONObject) {
        val polls = AtomicInteger()
    }

    fun stop() {
        server.stop(0)
    }

    private fun handle(exchange: HttpExchange) {
        try {
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val path = exchange.requestURI.path
            val method = exchange.requestMethod
            when {
                method == "GET" && path == "/api/v1/oauth2/authorize" -> authorize(exchange)
                method == "POST" && path == "/api/v1/jobs" -> createJob(exchange, body)
                method == "GET" && path.startsWith("/api/v1/jobs/") -> pollJob(exchange, path.removePrefix("/api/v1/jobs/"))
                method == "POST" && path == "/api/v1/oauth2/submit" -> submit(exchange, body)
                else -> send(exchange, 404, detail("Not found"))
            }
        } finally {
            exchange.close()
        }
    }

    private fun authorize(exchange: HttpExchange) {
        val clientId = query(exchange)["client_id"]
        if (clientId.isNullOrBlank()) {
            send(exchange, 400, JSONObject().put("error", "client_id is required"))
            return
        }
        val oauth2Id = UUID.randomUUID().toString()
        oauth2Ids.add(oauth2Id)
        redirect(exchange, "$url/api/v1/oauth2/callback?oauth2_id=$oauth2Id")
    }

    private fun createJob(exchange: HttpExchange, body: String) {
        val request = parse(body)
        if (request == null) {
            send(exchange, 400, detail("Invalid JSON body"))
            return
        }
        if (text(request, "oauth2_id") !in oauth2Ids) {
            send(exchange, 401, JSONObject().put("error", "Unknown oauth2_id"))
            return
        }
        val jobId = UUID.randomUUID().toString()
        jobs[jobId] = Job(request)
        send(exchange, 200, JSONObject().put("job_id", jobId))
    }

    private fun pollJob(exchange: HttpExchange, jobId: String) {
        val job = jobs[jobId]
        if (job == null) {
            send(exchange, 404, detail("Job not found"))
            return
        }
        if (job.polls.incrementAndGet() == 1) {
            send(exchange, 202, JSONObject())
            return
        }
        val request = job.request
        val photo = request.optJSONObject("photo_from_camera")
        // A job with a session uuid needs no passport data and no birth date.
        val byUuid = text(request, "uuid").isNotBlank()
        val note = when {
            !byUuid && text(request, "pinfl").isBlank() && text(request, "pass_data").isBlank() -> "Passport data is missing"
            !byUuid && text(request, "birth_date").isBlank() -> "Birth date is missing"
            photo == null || text(photo, "front").isBlank() -> "Photo is missing"
            request.optDouble("threshold", 0.0) > COMPARISON -> "The face does not match the document photo"
            else -> null
        }
        if (note != null) {
            send(exchange, 200, JSONObject().put("result_code", 103).put("result_note", note))
            return
        }
        val token = UUID.randomUUID().toString()
        tokens[token] = text(request, "oauth2_id")
        send(exchange, 200, JSONObject().put("access_token", token).put("token_type", "Bearer").put("comparison", COMPARISON))
    }

    private fun submit(exchange: HttpExchange, body: String) {
        val oauth2Id = parse(body)?.let { text(it, "oauth2_id") }.orEmpty()
        val parts = exchange.requestHeaders.getFirst("Authorization").orEmpty().trim().split(" ", limit = 2)
        val token = if (parts.size == 2 && parts[0].equals("Bearer", ignoreCase = true)) parts[1].trim() else ""
        if (oauth2Id.isBlank() || tokens[token] != oauth2Id) {
            send(exchange, 401, JSONObject().put("error", "Invalid access token"))
            return
        }
        redirect(exchange, "$url/api/v1/oauth2/callback?code=${UUID.randomUUID()}")
    }

    private fun query(exchange: HttpExchange): Map<String, String> {
        val raw = exchange.requestURI.rawQuery ?: return emptyMap()
        return raw.split("&").filter { it.isNotEmpty() }.associate {
            val pair = it.split("=", limit = 2)
            decode(pair[0]) to decode(pair.getOrElse(1) { "" })
        }
    }

    private fun decode(s: String): String = try {
        URLDecoder.decode(s, Charsets.UTF_8)
    } catch (e: IllegalArgumentException) {
        s
    }

    private fun parse(body: String): JSONObject? = try {
        JSONObject(body)
    } catch (e: Exception) {
        null
    }

    // A missing key or JSON null reads as "" (optString alone would give "null").
    private fun text(json: JSONObject, key: String): String = if (json.isNull(key)) "" else json.optString(key)

    private fun detail(msg: String): JSONObject =
        JSONObject().put("detail", JSONArray().put(JSONObject().put("msg", msg)))

    private fun redirect(exchange: HttpExchange, location: String) {
        exchange.responseHeaders.set("Location", location)
        exchange.sendResponseHeaders(307, -1)
    }

    private fun send(exchange: HttpExchange, status: Int, json: JSONObject) {
        val bytes = json.toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    companion object {
        // The stand-in compares no faces: the comparison score is a fixed value.
        private const val COMPARISON = 0.93

        fun start(): IdServer {
            val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            val server = IdServer(http)
            http.createContext("/") { server.handle(it) }
            http.start()
            return server
        }
    }
}
