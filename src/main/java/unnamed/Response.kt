/*
 * toJson always writes requestId and status, and writes data and errorMessage only when they are
 * non-null. It ends with a newline, so each reply is one line.
 */
package unnamed

import org.json.JSONObject

/** The TCP server's reply, sent as one JSON line. */
data class Response(
    val requestId: String,
    val status: String,
    val data: JSONObject? = null,
    val errorMessage: String? = null
) {
    fun toJson(): String {
        val json = JSONObject()
        json.put("requestId", requestId)
        json.put("status", status)
        if (data != null) json.put("data", data)
        if (errorMessage != null) json.put("errorMessage", errorMessage)
        return json.toString() + "\n"
    }
}
