/*
 * Runs one of many small unrelated jobs picked by an integer code, so that one Runnable class can
 * be posted to handlers, executors and threads for every case. Each instance holds an untyped
 * receiver and payload whose expected types depend on the code, and run casts them to match; a
 * wrong pairing throws ClassCastException. The secondary constructors fix codes 5 and 17, and code
 * 12 builds a new instance with code 13 to pass its shell on through an executor. Any code not
 * listed, including negative ones, falls through to appending a log line in the signature
 * activity.
 */
package unnamed

import android.app.ActivityManager
import android.app.job.JobParameters
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.StrictMode
import android.util.Log
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import net.brirenex.auto.AutoService
import net.brirenex.auto.MainActivity
import net.brirenex.auto.WebViewSignatureActivity
import org.json.JSONObject

/**
 * The receiver is the object acted on or the listener, and the payload is the argument; for codes
 * 10, 16 and 17 their roles are swapped relative to the other cases.
 */
class TaskDispatcher(
    val receiver: Any?,
    val discriminator: Int,
    val payload: Any?
) : Runnable {

    /**
     * The discriminator is fixed at 5, so run records the exception as a non-fatal event.
     */
    constructor(recorder: NonFatalRecorder, exception: Exception) : this(recorder, 5, exception)

    /**
     * The discriminator is fixed at 17, and the arguments are swapped so the cleanup handler
     * becomes the receiver and the task becomes the payload.
     */
    constructor(task: Runnable, cleanup: CleanupHandler) : this(cleanup, 17, task)

    override fun run() {
        when (discriminator) {
            0 -> {
                val cleanup = receiver as CleanupHandler
                val task = payload as Runnable
                // The finally block runs cleanup even when the task throws, and the exception
                // still propagates afterwards.
                try {
                    task.run()
                } finally {
                    cleanup.cleanup()
                }
            }
            1 -> {
                val self = receiver as ProcessStreamListener
                val data = payload
                // Source 0 is tagged as standard output; every other source value is tagged as
                // standard error.
                when (self.source) {
                    0 -> {
                        val msg = data as String
                        val act = self.activity
                        val prefixed = StringUtils.concat("[stdout]:  ", msg)
                        act.appendLog(prefixed)
                    }
                    else -> {
                        val err = data as String
                        val act = self.activity
                        val prefixed = StringUtils.concat("[stderr]:  ", err)
                        act.appendLog(prefixed)
                    }
                }
            }
            2 -> {
                val self = receiver as LazyProvider
                val result = payload as ResultHolder
                // This check runs before the lock is taken, so a second call that arrives after
                // the first has stored its result fails here instead of overwriting it.
                if (self.delegate !== LazyProvider.UNSET) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                val listener: OnResultListener?
                synchronized(self) {
                    listener = self.listener
                    self.listener = null
                    self.delegate = result
                }
                listener!!.onResult(result)
            }
            3 -> {
                val self = receiver as PendingQueue
                val result = payload as ResultHolder
                synchronized(self) {
                    val values = self.values
                    // A null values list means results are not being collected yet, so the holder
                    // itself is queued; after that, results are resolved with get and stored
                    // directly.
                    if (values == null) {
                        self.pending.add(result)
                    } else {
                        values.add(result.get())
                    }
                }
            }
            4 -> {
                val reporter = receiver as CrashReporter
                val message = payload as String
                reporter.submit(message, false)
            }
            5 -> {
                val recorder = receiver as NonFatalRecorder
                val e = payload as Exception
                val extra = emptyMap<String, String>()
                val reporter = recorder.controller
                val thread = Thread.currentThread()
                val millis = System.currentTimeMillis()
                val evt = reporter.eventCounter
                // The event is written only when there is no event counter or its active flag is
                // false; otherwise the exception is dropped without logging.
                if (evt == null || !evt.active.get()) {
                    // Milliseconds are floored to whole seconds, so 1699 ms becomes 1.
                    val timestamp = millis / 1000
                    val sessionId = reporter.currentSessionId()
                    if (sessionId == null) {
                        Log.w("FirebaseCrashlytics", "Tried to write a non-fatal exception while no session was open.", null)
                    } else {
                        val event = SessionEvent(sessionId, timestamp, extra)
                        val reportManager = reporter.reportManager
                        val logMessage = "Persisting non-fatal event for session ".plus(sessionId)
                        if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                            Log.v("FirebaseCrashlytics", logMessage, null)
                        }
                        reportManager.persistEvent(e, thread, "error", event, false)
                    }
                }
            }
            6 -> {
                val threadConfig = receiver as ThreadConfig
                val task = payload as Runnable
                // The priority and the optional StrictMode policy apply to the current thread, so
                // they must be set before the task runs on that same thread.
                android.os.Process.setThreadPriority(threadConfig.priority)
                val policy = threadConfig.policy
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                task.run()
            }
            7 -> {
                val self = receiver as Callable<*>
                val holder = payload as TaskHolder
                val promise = holder.promise
                // The promise always settles: with the callable's value, or with any Exception it
                // throws. Errors that are not Exceptions escape without failing it.
                try {
                    val result = self.call()
                    promise.complete(result)
                } catch (e: Exception) {
                    promise.fail(e)
                }
            }
            8 -> {
                val self = receiver as JobInfoSchedulerService
                val params = payload as JobParameters
                self.jobFinished(params, false)
            }
            9 -> {
                val self = receiver as ComponentRegistry
                val ev = payload as RegistryEvent
                self.eventBus.dispatch(ev)
            }
            10 -> {
                val updateInfo = receiver as JSONObject
                val activity = payload as MainActivity
                // getString throws JSONException when the key is missing, while changeLogs is read
                // with optString and becomes empty if absent.
                val newerVerName = updateInfo.getString("newerVersionName")
                // The file name joins the prefix, the version name and the extension, and the
                // download address is built from this name.
                val apkName = StringUtils.buildName("app-", newerVerName, ".apk")
                activity.reportManager = ReportManager(activity, HexFormatter(3))
                val updateUrl = StringUtils.concat("https://downloads.example/", apkName)
                val changeLogs = updateInfo.optString("changeLogs")
                val strings = InputSanitizer(updateInfo, 1, activity)
                val obtained = UpdateDialogs.show(activity, apkName, updateUrl, changeLogs, strings, UpdateListener(activity, activity))
                // The value from the dialog call is cast, so anything other than an UpdateResult
                // throws here.
                activity.updateResult = obtained.value as UpdateResult
            }
            11 -> {
                val sp = receiver as SharedPreferences
                val path = payload as String
                val configured = sp.getString("offScreenPath", "")
                // A blank or missing path setting sends the path to the fallback store; otherwise
                // the command first checks that the configured file exists and then runs the
                // server class from it with the path as its argument.
                if (configured != null && !configured.isBlank()) {
                    val quotedConfigured = shellQuote(configured)
                    ShellExecutor.run("[[ -f " + quotedConfigured + " ]] && CLASSPATH=" + quotedConfigured + " app_process / com.genymobile.scrcpy.Server " + shellQuote(path)).execute(CommandCallback(0, path))
                } else {
                    PrefsHelper.saveFallback(path)
                }
            }
            12 -> {
                val executor = receiver as Executor?
                val callback = payload as ResultCallback
                try {
                    val shell = ScriptCoroutines.createShell()
                    // Given an executor, the callback is moved onto it through code 13; without
                    // one, it runs on the current thread.
                    if (executor != null) {
                        executor.execute(TaskDispatcher(callback, 13, shell))
                    } else {
                        callback.onComplete(shell)
                    }
                } catch (e: ShellException) {
                    // no shell available: the callback is not invoked
                }
            }
            13 -> {
                val callback = receiver as ResultCallback
                val shell = payload as ShellExecutor
                callback.onComplete(shell)
            }
            14 -> {
                val svc = receiver as ServiceInit
                val latch = payload as CountDownLatch
                // Any scheduling failure is swallowed so that the latch is always counted down and
                // no thread waiting on it blocks forever.
                try {
                    val handle = svc.handle
                    val priority = Priority.HIGHEST
                    val context = (handle.pending as DeliveryContext).withPriority(priority)
                    val scheduler = AppServices.instance().scheduler
                    scheduler.enqueue(context, 1)
                } catch (e: Exception) {
                    // failures are ignored; the latch is released regardless
                }
                latch.countDown()
            }
            15 -> {
                val holder = receiver as TypefaceHolder
                val tf = payload as Typeface
                holder.setTypeface(tf)
            }
            16 -> {
                val packageName = receiver as String
                val self = payload as ScriptManager
                Log2.verbose("ScriptManager", "[restartPoGo] $packageName check")
                val ctx = self.service
                val am = ctx.getSystemService("activity") as ActivityManager
                // Int.MAX_VALUE means the service list is not truncated. The script restarts only
                // if the AutoService class is found running, and the loop stops at the first match
                // so it starts at most once.
                for (info in am.getRunningServices(Int.MAX_VALUE)) {
                    if (AutoService::class.qualifiedName == info.service.className) {
                        Log2.verbose("ScriptManager", "[restartPoGo] $packageName restart")
                        self.startScript()
                        break
                    }
                }
            }
            17 -> {
                val task = payload as Runnable
                val cleanup = receiver as CleanupHandler
                try {
                    task.run()
                } finally {
                    cleanup.cleanup()
                }
            }
            else -> {
                val activity = receiver as WebViewSignatureActivity
                val msg = payload as String
                val binding = activity.binding
                val textView = binding.logView
                textView.append(msg + "\n")
                val scroll = binding.scrollView
                val runnable = ScrollRunnable(activity, 0)
                // Scrolling is posted rather than done immediately, so it runs after the appended
                // text has been laid out.
                scroll.post(runnable)
            }
        }
    }

    /**
     * Wraps the value in single quotes and rewrites each embedded quote as close-quote, escaped
     * quote, reopen, so it's becomes 'it'\''s' and the shell reads it as one literal word.
     */
    private fun shellQuote(value: String): String {
        return "'" + value.replace("'", "'\\''") + "'"
    }
}
