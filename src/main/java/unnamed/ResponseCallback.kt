/*
 * Bridges an OkHttp callback to a suspended coroutine. A transport failure resumes it with the
 * IOException, and a reply resumes it with the body text, or an empty string when there is no
 * body. A failure while reading the body resumes with that exception and returns early, so the
 * coroutine is resumed only once.
 */
package unnamed

import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Resumes the forwarded request's coroutine with the reply body, or with the failure. */
class ResponseCallback(private val continuation: CancellableContinuation<String>) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        continuation.resumeWithException(e)
    }

    override fun onResponse(call: Call, response: okhttp3.Response) {
        val body = try {
            response.use { it.body?.string() ?: "" }
        } catch (e: IOException) {
            continuation.resumeWithException(e)
            return
        }
        continuation.resume(body)
    }
}
