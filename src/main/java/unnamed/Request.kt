package unnamed

import org.json.JSONObject

/** One message read from the TCP socket. */
data class Request(
    val action: String,
    val data: JSONObject?,
    val customData: Map<String, String>,
    val requestId: String
)
