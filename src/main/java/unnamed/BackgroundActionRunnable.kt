/*
 * A Runnable that runs one of five unrelated background actions, chosen by actionType, and casts
 * its three untyped arguments to the types that action needs. Action 0 looks up a font provider
 * for a request, gives the executor to the provider's loader, then registers a result handler.
 * Action 1 and the fallback branch send a name and a status to the activity as a JSON web event.
 * Action 2 shows a toast chosen by a one-letter kind. Action 3 cancels a task, logs the reason and
 * calls restartPoGo only when AutoService is among the running services.
 */
package unnamed

import android.app.ActivityManager
import android.text.Html
import android.widget.Toast
import java.util.concurrent.ThreadPoolExecutor
import net.brirenex.auto.AutoService
import net.brirenex.auto.MainActivity
import org.json.JSONObject

/**
 * What each argument must be depends on actionType, so a mismatched argument fails with a
 * ClassCastException at the cast in run rather than at construction.
 */
class BackgroundActionRunnable(val firstArg: Any?, val secondArg: Any?, val thirdArg: Any?, val actionType: Int) : Runnable {

    override fun run() {
        when (actionType) {
            0 -> {
                val fontRequest = firstArg as FontRequestHolder
                val callback = secondArg as Toaster
                val executor = thirdArg as ThreadPoolExecutor

                try {
                    val config = ShellExecutor.findProvider(fontRequest.request)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")

                    val loader = config.callback
                    // The executor is set under the loader's own lock and before register below,
                    // so it is already in place when the handler is attached.
                    synchronized(loader.lock) {
                        loader.executor = executor
                    }

                    config.callback.register(FontResultHandler(callback, executor))
                } catch (e: Throwable) {
                    // Any failure, including a missing provider, goes to the callback, and the
                    // executor is shut down because no handler will run on it.
                    callback.fail(e)
                    executor.shutdown()
                }
            }
            1 -> {
                val activity = firstArg as MainActivity
                val app = secondArg as String
                val status = thirdArg as String

                activity.dispatchWebEvent("installStatus", JSONObject(CollectionUtils.mapOf(KeyValuePair("app", app), KeyValuePair("status", status))))
            }
            2 -> {
                val kind = firstArg as String
                val service = (secondArg as ServiceHolder).service
                val message = thirdArg as String

                // A kind other than these five shows nothing, and "n" is also skipped while
                // ToastController.disabled is true.
                when (kind) {
                    "e" -> Toaster.showError(service, message)
                    "s" -> Toaster.showSuccess(Toast.LENGTH_SHORT, service, message)
                    "i" -> Toaster.showInfo(Toast.LENGTH_SHORT, service, message)
                    "n" -> if (!ToastController.disabled) {
                        val msg = Html.fromHtml("<font color='#303030'><b>\u261e Normal: </b></font><font color='white'>$message</font> ", Html.FROM_HTML_MODE_LEGACY)
                        Toast.makeText(service, msg, Toast.LENGTH_SHORT).show()
                    }
                    "w" -> Toaster.showWarning(Toast.LENGTH_SHORT, service, message)
                }
            }
            3 -> {
                val task = firstArg as Task?
                val reason = secondArg as String
                val scriptManager = thirdArg as ScriptManager

                // A null task is allowed, and cancel is then skipped.
                task?.cancel()
                Log2.log("ScriptManager", "[scheduleRestartService] $reason")

                @Suppress("DEPRECATION")
                val am = scriptManager.service.getSystemService("activity") as ActivityManager
                var serviceRunning = false

                // The service is matched by comparing fully qualified class names against every
                // running service the system reports.
                for (service in am.getRunningServices(Integer.MAX_VALUE)) {
                    if (AutoService::class.qualifiedName == service.service.className) {
                        serviceRunning = true
                        break
                    }
                }

                // When AutoService is not running, this action only cancels and logs.
                if (serviceRunning) {
                    scriptManager.restartPoGo("checkScriptScheduledFuture $reason")
                }
            }
            else -> {
                // Every actionType other than 0 to 3, including negative values, lands here.
                val webAppInterface = firstArg as WebBridge
                val key = secondArg as String
                val status = thirdArg as String

                webAppInterface.activity.dispatchWebEvent("downloadStatuses", JSONObject(CollectionUtils.mapOf(KeyValuePair("key", key), KeyValuePair("status", status))))
            }
        }
    }
}
