/*
 * Serves line-based JSON requests on a loopback TCP port, so local clients can read configuration
 * and stats or have an HTTP request sent for them. start binds the ServerSocket and launches an
 * accept loop on serverScope. Each accepted socket is handled on handlerScope: handleClient
 * applies a 15-second limit, handleConnection parses one request line, dispatch routes it by
 * action to getConfigs, forwardRequest or getStats, and sendResponse writes the reply before the
 * socket is closed. The running flag is shared by start, stop and the accept loop.
 */
package unnamed

import android.content.SharedPreferences
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import net.brirenex.auto.AutoService
import net.brirenex.auto.BrireNexApplication
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.text.Charsets

class TcpSocketServer(
    private val service: AutoService,
    private val prefs: SharedPreferences
) {
    /**
     * Set only after the socket is bound and cleared first in stop, so the accept loop ends and
     * the exception from the closed socket goes unlogged.
     */
    private val running = AtomicBoolean(false)
    private val serverJob = SupervisorJob()
    private val serverScope = CoroutineScope(Dispatchers.IO + serverJob)
    private val handlerJob = SupervisorJob()
    /**
     * limitedParallelism(5) lets at most five client handlers run at once; further accepted
     * sockets wait for a free slot while the accept loop keeps accepting.
     */
    private val handlerScope = CoroutineScope(Dispatchers.IO.limitedParallelism(5) + handlerJob)
    /**
     * Null before start, after stop, or when binding failed.
     */
    private var serverSocket: ServerSocket? = null


    /**
     * Handles exactly one request per connection: only the first line is read, and a closed stream
     * or an empty line ends the exchange with no reply.
     */
    private suspend fun handleConnection(socket: Socket) {
        val input = socket.getInputStream()
        val output = socket.getOutputStream()

        // Read message from input stream
        val reader = BufferedReader(InputStreamReader(input, Charsets.UTF_8))
        val line = reader.readLine() ?: return

        if (line.isEmpty()) return

        // Any parse failure, such as invalid JSON or a missing actionKey, gives null here instead
        // of propagating.
        val message = try {
            val json = JSONObject(line)
            val customData = mutableMapOf<String, String>()

            // customData values are copied as strings; requestId falls back to an empty string
            // when absent.
            if (json.has("customData")) {
                val customDataJson = json.optJSONObject("customData")
                customDataJson?.keys()?.forEach { key ->
                    customData[key] = customDataJson.getString(key)
                }
            }

            Request(
                action = json.getString("actionKey"),
                data = json.optJSONObject("data"),
                customData = customData,
                requestId = json.optString("requestId", "")
            )
        } catch (e: Exception) {
            null
        }

        if (message == null) {
            // Malformed input still gets a reply, with an empty requestId because none could be
            // read.
            val errorResponse = Response(
                requestId = "",
                status = "ERROR",
                errorMessage = "Invalid message format"
            )
            sendResponse(output, errorResponse)
            return
        }

        Log2.info("TcpSocketServer", "Received message: ${message.action} with request id ${message.requestId}")


        val response = dispatch(message)
        sendResponse(output, response)
    }

    private suspend fun handleClient(socket: Socket) {
        try {
            // A blocking read ignores the coroutine timeout, so the socket gets the same 15 seconds
            socket.soTimeout = 15000

            withTimeout(15000) { // 15 second overall timeout
                handleConnection(socket)
            }
        } catch (e: TimeoutCancellationException) {
            // Timeouts are logged as info and other failures as errors; the finally closes the
            // socket in every case, including after a normal reply.
            Log2.info("TcpSocketServer", "Client ${socket.inetAddress}:${socket.port} timed out")
        } catch (e: Exception) {
            Log.e("TcpSocketServer", "Error handling client", e)
        } finally {
            try {
                socket.close()
            } catch (e: Exception) {
                // Ignore close error
            }
        }
    }


    /**
     * Writes the toJson text as UTF-8 and adds no delimiter here; write errors are only logged
     * because the socket is closed next anyway.
     */
    private fun sendResponse(output: OutputStream?, response: Response) {
        try {
            val jsonResponse = response.toJson()
            output?.write(jsonResponse.toByteArray(Charsets.UTF_8))
            output?.flush()
        } catch (e: Exception) {
            Log.e("TcpSocketServer", "Error sending response", e)
        }
    }


    /**
     * customData must hold url and method; if either is missing, the !! throws and dispatch turns
     * that into an ERROR response.
     */
    private suspend fun forwardRequest(request: Request): Response {
        val customData = request.customData
        val provider = HttpProvider.instance
        val url = customData["url"]!!
        val method = customData["method"]!!
        // With no data object this becomes the string "null", which is treated as no body below; a
        // data object without a body key throws from get.
        val bodyStr = request.data?.get("body").toString()
        val contentType = customData["contentType"]
        // Suspends until ResponseCallback resumes the continuation with the response text or an
        // error.
        val response = suspendCancellableCoroutine<String> { continuation ->
            Log2.info("HttpProvider", "[forwardRequest] send request to $url, body: $bodyStr")
            var requestBody: RequestBody? = null
            // A body is attached only for real content; when contentType is absent it is sent as
            // text/plain in UTF-8.
            if (bodyStr.isNotEmpty() && bodyStr != "null") {
                requestBody = bodyStr.toRequestBody((contentType ?: "text/plain;charset=UTF-8").toMediaType())
            }
            val builder = okhttp3.Request.Builder()
            builder.url(url)
            HttpProvider.configure(builder)
            builder.method(method, requestBody)
            provider.client.newCall(builder.build()).enqueue(ResponseCallback(continuation))
        }

        Log2.info("TcpSocketServer", "Forward request response: $response")
        // The raw response text is wrapped as the body field of a SUCCESS response.
        val bodyJson = JSONObject().apply {
            put("body", response)
        }

        return Response(
            requestId = request.requestId,
            status = "SUCCESS",
            data = bodyJson
        )
    }


    /**
     * Starts from the stored script configuration JSON, found under the key from
     * ShellHelper.scriptConfigKey with {} as the default, then overlays account, notification and
     * location values from the same preferences.
     */
    private fun getConfigs(request: Request): Response {
        val preferences = prefs
        val packageName = service.packageName
        val scriptContent = preferences.getString(ShellHelper.scriptConfigKey(preferences), "{}")
        val jsonObject = JSONObject(scriptContent!!)

        // Add other preference values
        jsonObject.apply {
            // isSponsor is true when SPONSOR_TOKEN holds non-blank text; the token itself is sent
            // as authToken.
            put(
                "isSponsor",
                !preferences.getString("SPONSOR_TOKEN", "").isNullOrBlank()
            )
            put("giveAwayData", preferences.getString("GIVE_AWAY_DATA", ""))
            put("pushNotification", preferences.getBoolean("PUSH_NOTIFICATION", false))
            put("authToken", preferences.getString("SPONSOR_TOKEN", ""))
            // Location, time and version entries are added only when stored, so a client can tell
            // an absent value from zero or empty.
            if (preferences.contains("LAST_CATCH_LOCATION")) {
                val lastCatchLocation = preferences.getString("LAST_CATCH_LOCATION", "{}")
                put("lastCatchLocation", JSONObject(lastCatchLocation!!))
            }
            if (preferences.contains("LAST_CATCH_TIME")) {
                put("lastCatchTime", preferences.getLong("LAST_CATCH_TIME", 0))
            }
            if (preferences.contains("pogoVersionName")) {
                put("pogoVersionName", preferences.getString("pogoVersionName", ""))
            }

            // Coordinate fields are added only for the AUTO_GRUNT script type; PAC is assumed when
            // no type is stored.
            if (preferences.getString("SCRIPT_TYPE", "PAC") == "AUTO_GRUNT") {
                put("homeCoordinates", ShellHelper.selectCoordinates(preferences))
                put("coordinateIndex", preferences.getInt("CURRENT_COORDINATE_INDEX", 0))
            }

            // baseCoordinates from the stored config is stripped from the reply.
            if (has("baseCoordinates")) {
                remove("baseCoordinates")
            }

            put("packageName", packageName)
        }

        return Response(
            requestId = request.requestId,
            status = "DATA",
            data = jsonObject
        )
    }

    /**
     * Returns the stored stats JSON for one player and script type; a DATA response with null data
     * means there are no usable stats.
     */
    private suspend fun getStats(request: Request): Response {

        val playerId = request.customData["playerId"]
        val scriptType = request.customData["scriptType"]

        if (playerId == null || scriptType == null) {
            return Response(
                requestId = request.requestId,
                status = "ERROR",
                errorMessage = "Missing playerId or scriptType"
            )
        }

        // When this flag is set, stats older than a day are reported as absent.
        val clearStatsAfter24H = prefs.getBoolean("clearStatsAfter24H", false)

        try {
            val app =
                (service.applicationContext as BrireNexApplication)
            val statsRecord = app.container.statsRepository().getStatsBy(playerId, scriptType)
            if (statsRecord == null) {
                return Response(
                    requestId = request.requestId,
                    status = "DATA",
                    data = null
                )
            }
            val timestamp = statsRecord.updatedAt
            val data = statsRecord.statsJson
            if (data.isNullOrEmpty()) {
                return Response(
                    requestId = request.requestId,
                    status = "DATA",
                    data = null
                )
            }

            if (clearStatsAfter24H) {
                // Example: an updatedAt 25 hours ago gives 90,000,000 ms, which is over the
                // 86,400,000 ms limit, so null data is returned. A record with no updatedAt is
                // never treated as expired.
                if (timestamp != null) {
                    val dateDiff = Date().time - timestamp.time
                    if (dateDiff > 24 * 60 * 60 * 1000) {
                        return Response(
                            requestId = request.requestId,
                            status = "DATA",
                            data = null
                        )
                    }
                }
            }
            // Malformed stored JSON throws here and is turned into an ERROR response by the catch
            // below.
            return Response(
                requestId = request.requestId,
                status = "DATA",
                data = JSONObject(data)
            )
        } catch (e: Exception) {
            return Response(
                requestId = request.requestId,
                status = "ERROR",
                errorMessage = e.message ?: "Database error"
            )
        }
    }

    /**
     * Routes by action name; a handler exception becomes an ERROR response carrying its message,
     * so a failing handler still produces a reply.
     */
    private suspend fun dispatch(request: Request): Response {
        return try {
            when (request.action) {
                "ActionGetConfigs" -> getConfigs(request)
                "ForwardRequest" -> forwardRequest(request)
                "ActionGetStats" -> getStats(request)
                else -> {
                    Response(
                        requestId = request.requestId,
                        status = "ERROR",
                        errorMessage = "Unknown action: ${request.action}"
                    )
                }
            }
        } catch (e: Exception) {
            Log.e("TcpSocketServer", "Error handling message: ${request.action}", e)
            Response(
                requestId = request.requestId,
                status = "ERROR",
                errorMessage = e.message ?: "Unknown error"
            )
        }
    }

    /**
     * Clears running before closing the socket, so the failed accept this causes is not logged and
     * the loop exits; it then cancels the jobs of both the accept loop and the client handlers.
     */
    fun stop() {
        running.set(false)
        try {
            serverSocket?.close()
        } catch (e: Exception) {
            Log.e("TcpSocketServer", "Error closing server socket", e)
        }
        serverSocket = null
        serverJob.cancel()
        handlerJob.cancel()
        Log2.info("TcpSocketServer", "TCP server stopped")
    }

    fun start() {
        // A second call while already running does nothing.
        if (running.get()) {
            Log2.info("TcpSocketServer", "Server is already running")
            return
        }

        // Create a TCP socket
        try {
            val port = prefs.getInt("socketPort", 25599)
            // Binding to loopback makes the port reachable only from this device; the backlog of
            // 10 queues pending connections.
            val address = InetAddress.getByName("127.0.0.1")  // Use localhost address

            serverSocket =
                ServerSocket(port, 10, address).apply {
                    // When no client connects, the timeout makes accept throw; the loop catches
                    // this and checks running again.
                    soTimeout = 30000 // 30 second timeout
                }

            running.set(true)

            Log2.info(
                "TcpSocketServer",
                "TCP server started on 127.0.0.1:$port"
            )
            serverScope.launch {
                while (running.get()) {
                    try {
                        val socket = serverSocket?.accept()
                        socket?.let {
                            handlerScope.launch {
                                handleClient(it)
                            }
                        }
                    } catch (e: Exception) {
                        if (running.get()) {
                            Log.e("TcpSocketServer", "Error accepting connection", e)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // A bind failure, such as the port already being in use, leaves running false, so a
            // later start call is not turned away by the running check.
            Log.e("TcpSocketServer", "Failed to start LocalSocket server", e)
            running.set(false)
        }
    }
}
