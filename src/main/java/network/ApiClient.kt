/*
 * Sends HTTP requests over HttpURLConnection and, for clients built with a callback, runs them on
 * a shared daemon thread pool and posts each parsed ApiResult to the main looper. The instance
 * forms and the Java static forms all end in enqueue. enqueue checks connectivity, then
 * sendWithRetry asks transport() which ApiService to use: this client when it holds a
 * ServerConfig, otherwise the app's service or a fallback client. send builds the URL, headers and
 * body for one exchange, parse runs the first parser getter that answers, and deliver stamps the
 * tag and posts the result. The executor, main handler, default config, fallback client and Gson
 * live in the companion and are shared by every instance.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import api.ApiService
import app.util.SessionManager
import callback.ApiCallback
import com.google.gson.Gson
import com.pelnelio.scm.application.GlobalAccess
import config.ServerConfig
import formatting.CurrencyFormatter
import json.JsonArray
import json.JsonObject
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import parser.ApiResponseParser
import result.ApiResult
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The networking layer, in one class.
 *
 * - As the transport (built once by GlobalAccess as `ApiClient(context, ServerConfig(host, pins))`)
 *   it sends HTTP requests with HttpURLConnection ([send]); URLs go through [ServerConfig.resolve],
 *   so the `scm.baseUrl` setting points every host at one server.
 * - As the base of the feature repositories (`ApiClient(callback)` plus one parser getter) it runs
 *   each request off the main thread, parses the reply with the repository's ApiResponseParser and
 *   hands the ApiResult to `callback.onResult(tag, result)` on the main looper.
 *
 * Failures: no connectivity gives code 105, a timeout 102, an unreachable server 103 (the screens
 * offer a retry for 102/103). The login token held by SessionManager is sent as
 * `Authorization: Bearer <token>` unless a call opts out.
 */
open class ApiClient : ApiService {

    /**
     * The two constructors set disjoint fields: a callback client has no context or config, and a
     * transport client has no callback. Without a callback, deliver drops the result, so enqueue
     * on a transport client still sends the request but reports nothing.
     */
    private val callback: ApiCallback?
    private val context: Context?
    private val config: ServerConfig?

    constructor(callback: ApiCallback) {
        this.callback = callback
        this.context = null
        this.config = null
    }

    /**
     * Because config is set here, transport() returns this very instance, so its requests use this
     * ServerConfig and skip the app lookup. isConnected also tries this context before the app's.
     */
    constructor(context: Context, config: ServerConfig) {
        this.callback = null
        this.context = context
        this.config = config
    }

    // ---- the parser getter each repository overrides (one of these names)

    open fun getResponseParser(): ApiResponseParser? = null

    open fun createParser(): ApiResponseParser? = null

    open fun getApi(): ApiResponseParser? = null

    open fun getParser(): ApiResponseParser? = null

    open fun getHandler(): ApiResponseParser? = null

    /**
     * The getters are asked in this fixed order and the first non-null answer wins, so a
     * repository whose getResponseParser returns a parser never reaches its getParser. When all of
     * them return null, parse judges the reply by its status alone.
     */
    private fun responseParser(): ApiResponseParser? =
        getResponseParser() ?: createParser() ?: getApi() ?: getParser() ?: getHandler()

    // ---- instance forms used from Kotlin: POST with a JSON body

    open fun makeRequest(url: String, tag: String, params: Map<*, *>? = null) =
        enqueue("POST", url, tag, params, null, null, null, true, 0)

    /**
     * Like makeRequest and the other short forms here, this is a POST whose params become the JSON
     * body. It sends no query string or files, adds the bearer token when one is present, and
     * makes no retry, so one failed attempt is final.
     */
    open fun sendRequest(url: String, tag: String, params: Map<*, *>? = null) =
        enqueue("POST", url, tag, params, null, null, null, true, 0)

    open fun performPostForData(url: String, tag: String, params: Map<*, *>? = null) =
        enqueue("POST", url, tag, params, null, null, null, true, 0)

    open fun requestData(url: String, tag: String, params: Map<*, *>? = null) =
        enqueue("POST", url, tag, params, null, null, null, true, 0)

    open fun makeNetworkCall(url: String, tag: String, params: Map<*, *>? = null) =
        enqueue("POST", url, tag, params, null, null, null, true, 0)

    open fun makeNetworkRequest(url: String, tag: String, params: Map<*, *>? = null) =
        enqueue("POST", url, tag, params, null, null, null, true, 0)

    /**
     * This is the only short form that passes headers. send applies them after the Authorization
     * header and before its Content-Type default, so a caller's Authorization replaces the bearer
     * token and a caller's Content-Type is kept.
     */
    open fun sendJsonRequest(url: String, tag: String, params: Map<*, *>? = null, headers: Map<*, *>? = null) =
        enqueue("POST", url, tag, params, null, null, headers, true, 0)

    /**
     * This is not the ApiService override below: this three-argument overload queues the request,
     * and the seven-argument send performs it.
     */
    open fun send(url: String, apiTag: String, params: Map<*, *>? = null) =
        enqueue("POST", url, apiTag, params, null, null, null, true, 0)

    // ---- running a request

    /**
     * Sends the request on a worker thread and delivers the parsed result to the callback on the
     * main thread. [query] goes to the query string; with [files] the request is multipart.
     */
    fun enqueue(
        method: String, url: String?, tag: String?, params: Map<*, *>?, query: Map<*, *>?, files: Map<*, *>?,
        headers: Map<*, *>?, withAuth: Boolean, retryCount: Int,
    ) {
        // A null tag becomes an empty string, so apiCode and onResult never see null.
        val requestTag = tag ?: ""
        // Checked on the calling thread before anything is queued. The 105 failure is posted
        // through the main handler like any other result, so onResult never runs inside enqueue
        // itself.
        if (!isConnected()) {
            deliver(requestTag, layerFailure(NO_CONNECTION, 105))
            return
        }
        // A cached pool starts threads as needed, so concurrent requests run in parallel and their
        // results may arrive in any order, matched only by tag.
        executor.execute {
            var result: ApiResult<*>
            try {
                val reply = sendWithRetry(method, url ?: "", params, query, files, headers, withAuth, retryCount)
                result = parse(reply.body, requestTag, reply.status)
            } catch (e: SocketTimeoutException) {
                // SocketTimeoutException extends IOException, so this catch must stay above the
                // next one; if they were swapped, a timeout would report 103 instead of 102. Both
                // are reached only after sendWithRetry has used up its retries.
                result = layerFailure(TIMED_OUT, 102)
            } catch (e: IOException) {
                // Any other I/O failure, such as a refused connection or an unknown host, maps to
                // 103.
                result = layerFailure(UNREACHABLE, 103)
            } catch (e: RuntimeException) {
                // a request that could not be built or sent still gets its answer
                result = ApiResult.Failure<Any>(ApiResponseParser.GENERIC_ERROR, "")
            }
            // Reached after each outcome handled above, so each request queued here gets one
            // result.
            deliver(requestTag, result)
        }
    }

    private fun sendWithRetry(
        method: String, url: String, params: Map<*, *>?, query: Map<*, *>?, files: Map<*, *>?,
        headers: Map<*, *>?, withAuth: Boolean, retryCount: Int,
    ): ApiService.Reply {
        // retryCount counts extra attempts. With 2, attempts 0 and 1 fail and go on; attempt 2
        // fails, 2 >= 2 holds, and the exception is rethrown, three tries in all. With 0 or a
        // negative value the first failure is final. Only IOExceptions are retried, at once and
        // with no pause; an HTTP error status returns normally and is never retried.
        var attempt = 0
        while (true) {
            try {
                return transport().send(method, url, params, query, files, headers, withAuth)
            } catch (e: IOException) {
                if (attempt++ >= retryCount) throw e
            }
        }
    }

    private fun parse(body: String, tag: String, status: Int): ApiResult<*> {
        val parser = responseParser()
        val result: ApiResult<*> = try {
            // A parser may return null to decline. A successful status then yields a Success
            // holding the raw body, and any other status goes to serverFailure. An exception
            // thrown by the parser becomes the generic failure.
            parser?.parseResponse(body, tag, status)
                ?: if (ApiResponseParser.isSuccessful(status)) ApiResult.Success<Any>(body) else ApiResponseParser.serverFailure(body, status)
        } catch (e: Exception) {
            ApiResult.Failure<Any>(ApiResponseParser.GENERIC_ERROR, "")
        }
        // A Failure still at code 0 takes the HTTP status, so a parser failure on a 404 reply
        // reports 404. A Failure that already carries a code keeps it.
        if (result is ApiResult.Failure<*> && result.statusCode == 0) {
            result.statusCode = status
        }
        return result
    }

    private fun deliver(tag: String, result: ApiResult<*>) {
        // The tag is stamped on the result even when there is no callback to receive it.
        result.apiCode = tag
        val target = callback ?: return
        // post always queues, so even a result produced on the main thread reaches onResult on a
        // later turn of the looper.
        mainHandler.post { target.onResult(tag, result) }
    }

    /**
     * These failures put the client's own code in statusCode, where an HTTP status would otherwise
     * go.
     */
    private fun layerFailure(message: String, code: Int): ApiResult<*> =
        ApiResult.Failure<Any>(message, "").also { it.statusCode = code }

    private fun isConnected(): Boolean {
        // The check passes, and the request goes ahead, when there is neither a context of the
        // client's own nor an app context, or when no ConnectivityManager is found. Failures then
        // show up as 102 or 103 rather than 105.
        val ctx = context ?: appContext() ?: return true
        val manager = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return true
        // activeNetworkInfo is null when no network is active, and the check below then reads as
        // offline.
        @Suppress("DEPRECATION")
        val info = manager.activeNetworkInfo
        @Suppress("DEPRECATION")
        return info != null && info.isConnected
    }

    /**
     * Reading the app context before it is set throws UninitializedPropertyAccessException, and
     * that case counts as no context.
     */
    private fun appContext(): Context? = try {
        GlobalAccess.getGlobalAppContext()
    } catch (e: UninitializedPropertyAccessException) {
        null
    }

    /** The app's transport (GlobalAccess.getApiService()), or this client when there is no app. */
    private fun transport(): ApiService {
        if (config != null) return this
        // The app lookup is tried only once an app context exists. With no app context, or a null
        // service, fallbackTransport sends the request, and because that client has no config its
        // send uses defaultConfig.
        val app = if (appContext() != null) GlobalAccess.current() else null
        return app?.getApiService() ?: fallbackTransport
    }

    // ---- the transport: one HTTP exchange

    override fun send(
        method: String, url: String, params: Map<*, *>?, query: Map<*, *>?, files: Map<*, *>?,
        headers: Map<*, *>?, withAuth: Boolean,
    ): ApiService.Reply {
        // A client without its own ServerConfig, such as fallbackTransport, resolves URLs against
        // the shared default.
        val serverConfig = config ?: defaultConfig
        var target = serverConfig.resolve(url)
        // Insertion order is kept: GET params first, then query. A key found in both keeps its
        // first position but takes the query value, so params {a=1, b=2} and query {b=3} give
        // a=1&b=3. For POST, PUT and DELETE, params stay in the body and only query reaches the
        // URL.
        val queryPairs = LinkedHashMap<Any?, Any?>()
        if (method == "GET") params?.let { queryPairs.putAll(it) }
        query?.let { queryPairs.putAll(it) }
        if (queryPairs.isNotEmpty()) {
            // A target that already has a query string gets '&a=1' appended, otherwise '?a=1'.
            target += (if (target.contains('?')) "&" else "?") + encodeQuery(queryPairs)
        }
        val connection = URL(target).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method
            // Both limits are 30 s. Running past either throws SocketTimeoutException, which
            // enqueue reports as 102 once the retries are spent.
            connection.connectTimeout = TIMEOUT_MILLIS
            connection.readTimeout = TIMEOUT_MILLIS
            connection.setRequestProperty("Accept", "application/json")
            val token = SessionManager.token
            // An empty token sends no Authorization header at all, and withAuth false leaves it
            // out even when a token exists.
            if (withAuth && token.isNotEmpty()) {
                connection.setRequestProperty("Authorization", "Bearer $token")
            }
            // Null keys or values are skipped rather than sent as text.
            headers?.forEach { (key, value) ->
                if (key != null && value != null) connection.setRequestProperty(key.toString(), value.toString())
            }
            // Only GET goes without a body; PUT and DELETE write one just as POST does.
            if (method != "GET") {
                connection.doOutput = true
                if (!files.isNullOrEmpty()) {
                    // A random boundary per request makes a clash with the content of the fields
                    // or files unlikely.
                    val boundary = "----scm" + UUID.randomUUID().toString().replace("-", "")
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
                    connection.outputStream.use { writeMultipart(it, boundary, params, files) }
                } else {
                    if (connection.getRequestProperty("Content-Type") == null) {
                        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                    }
                    // Missing params still send a body, because the empty map serializes to {}.
                    val body = toJson(params ?: emptyMap<String, Any>()).toString()
                    connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
                }
            }
            // Reading responseCode sends the request and waits for the status. Connect, write and
            // read errors surface here or in the writes above, as IOExceptions for sendWithRetry
            // to handle.
            val status = connection.responseCode
            // For a status of 400 and above, the body is read from errorStream, which may be null.
            // An absent stream yields an empty body rather than an error.
            val stream: InputStream? = if (status >= 400) connection.errorStream else connection.inputStream
            val body = stream?.use { String(it.readBytes(), Charsets.UTF_8) } ?: ""
            return ApiService.Reply(status, body)
        } finally {
            // Runs on success and on every exception, so each retry opens a fresh connection.
            connection.disconnect()
        }
    }

    private fun writeMultipart(out: java.io.OutputStream, boundary: String, fields: Map<*, *>?, files: Map<*, *>) {
        // The whole multipart body, file bytes included, is built in memory and written in one go,
        // so a large file costs its full size in heap.
        val buffer = ByteArrayOutputStream()
        fun line(text: String) = buffer.write((text + "\r\n").toByteArray(Charsets.UTF_8))
        fields?.forEach { (key, value) ->
            if (key == null || value == null) return@forEach
            line("--$boundary")
            line("Content-Disposition: form-data; name=\"$key\"")
            line("")
            line(value.toString())
        }
        files.forEach { (key, value) ->
            val file = value as? File ?: return@forEach
            line("--$boundary")
            line("Content-Disposition: form-data; name=\"$key\"; filename=\"${file.name}\"")
            line("Content-Type: application/octet-stream")
            line("")
            buffer.write(file.readBytes())
            // This blank line ends the file part with CRLF before the next boundary.
            line("")
        }
        // The closing boundary carries a trailing '--' and ends the body.
        line("--$boundary--")
        out.write(buffer.toByteArray())
    }

    companion object {
        const val TIMEOUT_MILLIS = 30000
        const val TIMED_OUT = "The request timed out. Please try again."
        const val UNREACHABLE = "We are unable to reach the server right now. Please try again."
        const val NO_CONNECTION = "No internet connection. Please check your connection and try again."

        /**
         * An unbounded cached pool. Its daemon threads, named api-client, do not keep the process
         * alive, and idle ones are reused.
         */
        private val executor: ExecutorService = Executors.newCachedThreadPool { runnable ->
            Thread(runnable, "api-client").apply { isDaemon = true }
        }
        /**
         * Built on first use, from whichever thread delivers first, and bound to the main looper.
         */
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
        private val defaultConfig by lazy { ServerConfig("portal.example", CurrencyFormatter.hostPins) }
        /**
         * A callback client with a no-op callback. transport() uses it only through send, as the
         * last-resort transport, and never through enqueue.
         */
        private val fallbackTransport by lazy { ApiClient(object : ApiCallback { override fun onResult(tag: String?, result: ApiResult<*>?) {} }) }
        private val gson by lazy { Gson() }

        /**
         * Entries with a null key or value are dropped. Keys and values are URL-encoded as form
         * data, so a space becomes '+'.
         */
        private fun encodeQuery(pairs: Map<*, *>): String =
            pairs.entries.filter { it.key != null && it.value != null }.joinToString("&") { (key, value) ->
                URLEncoder.encode(key.toString(), "UTF-8") + "=" + URLEncoder.encode(queryValue(value), "UTF-8")
            }

        /**
         * Structured values go out as their JSON text, so a list of 1 and 2 is sent as the encoded
         * form of [1,2].
         */
        private fun queryValue(value: Any?): String = when (value) {
            is JsonObject, is JsonArray, is Map<*, *>, is Collection<*> -> toJson(value).toString()
            else -> value.toString()
        }

        /** The org.json form of a request value: maps, lists, JsonObject/JsonArray, or any object by its fields. */
        @JvmStatic
        fun toJson(value: Any?): Any = when (value) {
            // Branches are tried from top to bottom. Map keys become strings and null keys are
            // dropped, while chars and enums become their text. Any other object is turned into
            // JSON by Gson and read back by JSONTokener, so a data object with id = 1 becomes the
            // JSONObject {"id":1}.
            null -> JSONObject.NULL
            is JsonObject -> JSONObject().also { json -> value.values.forEach { (k, v) -> json.put(k, toJson(v)) } }
            is JsonArray -> JSONArray().also { json -> value.values.forEach { json.put(toJson(it)) } }
            is Map<*, *> -> JSONObject().also { json -> value.forEach { (k, v) -> if (k != null) json.put(k.toString(), toJson(v)) } }
            is Collection<*> -> JSONArray().also { json -> value.forEach { json.put(toJson(it)) } }
            is Array<*> -> JSONArray().also { json -> value.forEach { json.put(toJson(it)) } }
            is String, is Number, is Boolean -> value
            is Char, is Enum<*> -> value.toString()
            is JSONObject, is JSONArray -> value
            else -> JSONTokener(gson.toJson(value)).nextValue()
        }

        // ---- Kotlin default-arguments call forms used from Java. Mask bit i set = argument i
        // (url = 0) takes its default.

        /** 13-argument body form: (client, url, tag, params, query, files, enableCache, jsonBody, retryCount, headers, withAuth, mask, marker). */
        private fun body(
            method: String, client: ApiClient, url: String?, tag: String?, params: Map<*, *>?, query: Map<*, *>?,
            files: Map<*, *>?, retryCount: Int, headers: Map<*, *>?, withAuth: Boolean, mask: Int,
        ) = client.enqueue(
            method,
            if (mask and 1 != 0) "" else url,
            if (mask and 2 != 0) "" else tag,
            if (mask and 4 != 0) null else params,
            if (mask and 8 != 0) null else query,
            if (mask and 16 != 0) null else files,
            if (mask and 256 != 0) null else headers,
            if (mask and 512 != 0) true else withAuth,
            if (mask and 128 != 0) 0 else retryCount,
        )

        /** 11-argument GET form: (client, url, tag, params, enableCache, forceRefresh, retryCount, headers, withAuth, mask, marker). */
        private fun get(
            client: ApiClient, url: String?, tag: String?, params: Map<*, *>?, retryCount: Int,
            headers: Map<*, *>?, withAuth: Boolean, mask: Int,
        ) = client.enqueue(
            "GET",
            if (mask and 1 != 0) "" else url,
            if (mask and 2 != 0) "" else tag,
            if (mask and 4 != 0) null else params,
            null,
            null,
            if (mask and 64 != 0) null else headers,
            if (mask and 128 != 0) true else withAuth,
            if (mask and 32 != 0) 0 else retryCount,
        )

        /**
         * For the POST, PUT and DELETE forms the mask bits map to: 1 url, 2 tag, 4 params, 8
         * query, 16 files, 128 retryCount, 256 headers, 512 withAuth. The defaults are an empty
         * url and tag, null maps, no retry and auth on. Bits 32 and 64, and the enableCache,
         * jsonBody and marker arguments, change nothing. For example, mask 392 (8 + 128 + 256)
         * drops query and headers and forces zero retries.
         */
        @JvmStatic fun post(c: ApiClient, url: String?, tag: String?, params: Map<*, *>?, query: Map<*, *>?, files: Map<*, *>?, enableCache: Boolean, jsonBody: Boolean, retryCount: Int, headers: Map<*, *>?, withAuth: Boolean, mask: Int, marker: Any?) =
            body("POST", c, url, tag, params, query, files, retryCount, headers, withAuth, mask)

        /**
         * Apart from postMultipart, every POST form below forwards its arguments unchanged to
         * body, so their names are interchangeable.
         */
        @JvmStatic fun `post$default`(c: ApiClient, url: String?, tag: String?, params: Map<*, *>?, query: Map<*, *>?, files: Map<*, *>?, enableCache: Boolean, jsonBody: Boolean, retryCount: Int, headers: Map<*, *>?, withAuth: Boolean, mask: Int, marker: Any?) =
            body("POST", c, url, tag, params, query, files, retryCount, headers, withAuth, mask)

        @JvmStatic fun postRequest(c: ApiClient, url: String?, tag: String?, params: Map<*, *>?, query: Map<*, *>?, files: Map<*, *>?, enableCache: Boolean, jsonBody: Boolean, retryCount: Int, headers: Map<*, *>?, withAuth: Boolean, mask: Int, marker: Any?) =
            body("POST", c, url, tag, params, query, files, retryCount, headers, withAuth, mask)

        @JvmStatic fun request(c: ApiClient, url: String?, tag: String?, params: Map<*, *>?, query: Map<*, *>?, files: Map<*, *>?, enableCache: Boolean, jsonBody: Boolean, retryCount: Int, headers: Map<*, *>?, withAuth: Boolean, mask: Int, marker: Any?) =
            body("POST", c, url, tag, params, query, files, retryCount, headers, withAuth, mask)

        @JvmStatic fun `request$default`(c: ApiClient, url: String?, tag: String?, params: Map<*, *>?, query: Map<*, *>?, files: Map<*, *>?, enableCache: Boolean, jsonBody: Boolean, retryCount: Int, headers: Map<*, *>?, withAuth: Boolean, mask: Int, marker: Any?) =
            body("POST", c, url, tag, params, query, files, retryCount, headers, withAuth, mask)

        @JvmStatic fun `send$default`(c: ApiClient, url: String?, tag: String?, params: Map<*, *>?, query: Map<*, *>?, files: Map<*, *>?, enableCache: Boolean, jsonBody: Boolean, retryCount: Int, headers: Map<*, *>?, withAuth: Boolean, mask: Int, marker: Any?) =
            body("POST", c, url, tag, params, query, files, retryCount, headers, withAuth, mask)

        @JvmStatic fun sendRequest(c: ApiClient, url: String?, tag: String?, params: Map<*, *>?, query: Map<*, *>?, files: Map<*, *>?, enableCache: Boolean, jsonBody: Boolean, retryCount: Int, headers: Map<*, *>?, withAuth: Boolean, mask: Int, marker: Any?) =
            body("POST", c, url, tag, params, query, files, retryCount, headers, withAuth, mask)

        @JvmStatic fun `sendRequest$default`(c: ApiClient, url: String?, tag: String?, params: Map<*, *>?, query: Map<*, *>?, files: Map<*, *>?, enableCache: Boolean, jsonBody: Boolean, retryCount: Int, headers: Map<*, *>?, withAuth: Boolean, mask: Int, marker: Any?) =
            body("POST", c, url, tag, params, query, files, retryCount, headers, withAuth, mask)

        @JvmStatic fun makeRequest(c: ApiClient, url: String?, tag: String?, params: Map<*, *>?, query: Map<*, *>?, files: Map<*, *>?, enableCache: Boolean, jsonBody: Boolean, retryCount: Int, headers: Map<*, *>?, withAuth: Boolean, mask: Int, marker: Any?) =
            body("POST", c, url, tag, params, query, files, retryCount, headers, withAuth, mask)

        @JvmStatic fun `makeRequest$default`(c: ApiClient, url: String?, tag: String?, params: Map<*, *>?, query: Map<*, *>?, files: Map<*, *>?, enableCache: Boolean, jsonBody: Boolean, retryCount: Int, headers: Map<*, *>?, withAuth: Boolean, mask: Int, marker: Any?) =
            body("POST", c, url, tag, params, query, files, retryCount, headers, withAuth, mask)

        @JvmStatic fun executeRequest(c: ApiClient, url: String?, tag: String?, params: Map<*, *>?, query: Map<*, *>?, files: Map<*, *>?, enableCache: Boolean, jsonBody: Boolean, retryCount: Int, headers: Map<*, *>?, withAuth: Boolean, mask: Int, marker: Any?) =
            body("POST", c, url, tag, params, query, files, retryCount, headers, withAuth, mask)

        @JvmStatic fun `callService$default`(c: ApiClient, url: String?, tag: String?, params: Map<*, *>?, query: Map<*, *>?, files: Map<*, *>?, enableCache: Boolean, jsonBody: Boolean, retryCount: Int, headers: Map<*, *>?, withAuth: Boolean, mask: Int, marker: Any?) =
            body("POST", c, url, tag, params, query, files, retryCount, headers, withAuth, mask)

        @JvmStatic fun callApi(c: ApiClient, url: String?, tag: String?, params: Map<*, *>?, query: Map<*, *>?, files: Map<*, *>?, enableCache: Boolean, jsonBody: Boolean, retryCount: Int, headers: Map<*, *>?, withAuth: Boolean, mask: Int, marker: Any?) =
            body("POST", c, url, tag, params, query, files, retryCount, headers, withAuth, mask)

        @JvmStatic fun `call$default`(c: ApiClient, url: String?, tag: String?, params: Map<*, *>?, query: Map<*, *>?, files: Map<*, *>?, enableCache: Boolean, jsonBody: Boolean, retryCount: Int, headers: Map<*, *>?, withAuth: Boolean, mask: Int, marker: Any?) =
            body("POST", c, url, tag, params, query, files, retryCount, headers, withAuth, mask)

        /**
         * Form fields come from query unless mask bit 8 defaults it, then from params unless bit 4
         * does, and otherwise there are none. The chosen fields travel in the params slot and
         * query is dropped. Bits 4 and 8 are then cleared so that body does not null the chosen
         * fields. For example, mask 8 with params {a=1} sends a=1 as a form field beside the
         * files. When files are empty or defaulted, the fields go out as a JSON body instead.
         */
        @JvmStatic fun postMultipart(c: ApiClient, url: String?, tag: String?, params: Map<*, *>?, query: Map<*, *>?, files: Map<*, *>?, enableCache: Boolean, jsonBody: Boolean, retryCount: Int, headers: Map<*, *>?, withAuth: Boolean, mask: Int, marker: Any?) =
            // multipart: the form fields come in the fourth argument, the files in the fifth
            body("POST", c, url, tag, if (mask and 8 == 0) query else if (mask and 4 == 0) params else null, null, files, retryCount, headers, withAuth, mask and 12.inv())

        @JvmStatic fun requestWithBody(c: ApiClient, url: String?, tag: String?, params: Map<*, *>?, query: Map<*, *>?, files: Map<*, *>?, enableCache: Boolean, jsonBody: Boolean, retryCount: Int, headers: Map<*, *>?, withAuth: Boolean, mask: Int, marker: Any?) =
            body("POST", c, url, tag, params, query, files, retryCount, headers, withAuth, mask)

        @JvmStatic fun sendExtendedRequest(c: ApiClient, url: String?, tag: String?, params: Map<*, *>?, query: Map<*, *>?, files: Map<*, *>?, enableCache: Boolean, jsonBody: Boolean, retryCount: Int, headers: Map<*, *>?, withAuth: Boolean, mask: Int, marker: Any?) =
            body("POST", c, url, tag, params, query, files, retryCount, headers, withAuth, mask)

        @JvmStatic fun put(c: ApiClient, url: String?, tag: String?, params: Map<*, *>?, query: Map<*, *>?, files: Map<*, *>?, enableCache: Boolean, jsonBody: Boolean, retryCount: Int, headers: Map<*, *>?, withAuth: Boolean, mask: Int, marker: Any?) =
            body("PUT", c, url, tag, params, query, files, retryCount, headers, withAuth, mask)

        /**
         * DELETE is not GET, so send writes params as a JSON body instead of putting them in the
         * URL; only query reaches the query string.
         */
        @JvmStatic fun `deleteRequestWithHeaders$default`(c: ApiClient, url: String?, tag: String?, params: Map<*, *>?, query: Map<*, *>?, files: Map<*, *>?, enableCache: Boolean, jsonBody: Boolean, retryCount: Int, headers: Map<*, *>?, withAuth: Boolean, mask: Int, marker: Any?) =
            body("DELETE", c, url, tag, params, query, files, retryCount, headers, withAuth, mask)

        /**
         * The GET forms use their own mask layout: 1 url, 2 tag, 4 params, 32 retryCount, 64
         * headers, 128 withAuth. Bits 8 and 16, and the enableCache, forceRefresh and marker
         * arguments, change nothing, and params end up in the query string. For example, mask 6
         * sends the GET to the given url with an empty tag and no params.
         */
        @JvmStatic fun get(c: ApiClient, url: String?, tag: String?, params: Map<*, *>?, enableCache: Boolean, forceRefresh: Boolean, retryCount: Int, headers: Map<*, *>?, withAuth: Boolean, mask: Int, marker: Any?) =
            get(c, url, tag, params, retryCount, headers, withAuth, mask)

        @JvmStatic fun `get$default`(c: ApiClient, url: String?, tag: String?, params: Map<*, *>?, enableCache: Boolean, forceRefresh: Boolean, retryCount: Int, headers: Map<*, *>?, withAuth: Boolean, mask: Int, marker: Any?) =
            get(c, url, tag, params, retryCount, headers, withAuth, mask)

        @JvmStatic fun getRequest(c: ApiClient, url: String?, tag: String?, params: Map<*, *>?, enableCache: Boolean, forceRefresh: Boolean, retryCount: Int, headers: Map<*, *>?, withAuth: Boolean, mask: Int, marker: Any?) =
            get(c, url, tag, params, retryCount, headers, withAuth, mask)

        @JvmStatic fun `callUrl$default`(c: ApiClient, url: String?, tag: String?, params: Map<*, *>?, enableCache: Boolean, forceRefresh: Boolean, retryCount: Int, headers: Map<*, *>?, withAuth: Boolean, mask: Int, marker: Any?) =
            get(c, url, tag, params, retryCount, headers, withAuth, mask)

        /**
         * This shares its name with the 13-argument POST form above. Only an 11-argument call
         * reaches this GET form, so the argument count decides the method.
         */
        @JvmStatic fun `request$default`(c: ApiClient, url: String?, tag: String?, params: Map<*, *>?, enableCache: Boolean, forceRefresh: Boolean, retryCount: Int, headers: Map<*, *>?, withAuth: Boolean, mask: Int, marker: Any?) =
            get(c, url, tag, params, retryCount, headers, withAuth, mask)

        /**
         * Paired by argument count with the 13-argument POST request form above.
         */
        @JvmStatic fun request(c: ApiClient, url: String?, tag: String?, params: Map<*, *>?, enableCache: Boolean, forceRefresh: Boolean, retryCount: Int, headers: Map<*, *>?, withAuth: Boolean, mask: Int, marker: Any?) =
            get(c, url, tag, params, retryCount, headers, withAuth, mask)

        @JvmStatic fun makeDirectRequest(c: ApiClient, url: String?, tag: String?, params: Map<*, *>?, enableCache: Boolean, forceRefresh: Boolean, retryCount: Int, headers: Map<*, *>?, withAuth: Boolean, mask: Int, marker: Any?) =
            get(c, url, tag, params, retryCount, headers, withAuth, mask)

        /**
         * With 11 arguments this is a GET. The 13-argument sendRequest above and the
         * three-argument instance form are both POSTs.
         */
        @JvmStatic fun sendRequest(c: ApiClient, url: String?, tag: String?, params: Map<*, *>?, enableCache: Boolean, forceRefresh: Boolean, retryCount: Int, headers: Map<*, *>?, withAuth: Boolean, mask: Int, marker: Any?) =
            get(c, url, tag, params, retryCount, headers, withAuth, mask)
    }
}
