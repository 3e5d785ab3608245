/*
 * Runs one of several deferred jobs chosen by the integer type, with target and argument cast to
 * whatever that branch reads. Branch 0 hands a new HTTP/2 stream to the connection listener.
 * Branch 1 applies a peer settings frame and queues branch 2 to report the merged result. Branch 3
 * builds a map of alternative JSON names. Branch 4 logs remote versions and restarts the app's
 * processing. Any other type relaunches the splash screen and schedules a follow-up check. Only
 * branch 3 returns a value; the others return Unit.
 */
package unnamed

import android.util.Log
import net.brirenex.auto.MainActivity
import net.brirenex.auto.BrireNexApplication
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * target and argument are untyped, so a caller must pair each type code with the objects that
 * branch casts to, or the first cast throws ClassCastException.
 */
class DispatchTask(val target: Any?, val type: Int, val argument: Any?) :
    Task {
    public override fun run(): Any? {
        when (type) {
            0 -> {
                val connection: Http2Connection = target as Http2Connection
                val stream: Http2Stream = argument as Http2Stream
                try {
                    // A listener IOException is logged and the stream is reset with
                    // PROTOCOL_ERROR; a failing reset is swallowed, so an IOException from either
                    // step does not leave this branch.
                    connection.listener.onStream(stream)
                } catch (er: IOException) {
                    Platform.get().log(
                        "Http2Connection.Listener failure for " + connection.connectionName,
                        Log.INFO,
                        er
                    )
                    try {
                        stream.close(ErrorCode.PROTOCOL_ERROR, er)
                    } catch (ie: IOException) {
                    }
                }
            }

            1 -> {
                val reader: ReaderRunnable = target as ReaderRunnable
                val settings: Settings = argument as Settings
                // Held in a Ref so the queued branch-2 task reads the merged settings object
                // assigned below.
                val newPeerSettings = Ref.ObjectRef<Settings>()
                val connection: Http2Connection = reader.connection
                val delta: Long
                var streamsToNotify: Array<Http2Stream>? = null
                // The writer lock is taken before the connection lock, and the ack is written
                // while still holding it, so other writes that lock the writer cannot come between
                // storing the new settings and acknowledging them.
                synchronized(connection.writer) {
                    synchronized(connection) {
                        val previousSettings = connection.peerSettings
                        val merged = Settings()
                        // Previous values go in first and the received frame second, so values the
                        // peer sent override the old ones.
                        merged.merge(previousSettings)
                        merged.merge(settings)
                        newPeerSettings.element = merged
                        // Example: an initial window going from 65535 to 131070 gives a delta of
                        // 65535, and a drop to 0 gives -65535.
                        delta =
                            merged.initialWindowSize.toLong() - previousSettings.initialWindowSize
                        // Streams are snapshotted only when the window changed, so the adjustment
                        // loop below can run outside the connection lock on a stable array.
                        if (delta != 0L && !connection.streams.isEmpty()) {
                            streamsToNotify = connection.streams.values.toTypedArray()
                        }
                        connection.peerSettings = newPeerSettings.element
                        // The listener is notified later on settingsListenerQueue rather than on
                        // the reader's thread.
                        TaskQueues.execute(
                            connection.settingsListenerQueue, connection.connectionName + " onSettings", DispatchTask(
                                connection, 2, newPeerSettings
                            )
                        )
                    }
                    try {
                        connection.writer.applyAndAckSettings(newPeerSettings.element)
                    } catch (ioException: IOException) {
                        val errorCode: ErrorCode = ErrorCode.PROTOCOL_ERROR
                        // A failed ack closes the whole connection, using PROTOCOL_ERROR for both
                        // error codes.
                        connection.close(errorCode, errorCode, ioException)
                    }
                }
                // Each stream's write limit shifts by the delta; waiters are woken only when it
                // grows, since a shrink cannot unblock a writer.
                if (streamsToNotify != null) {
                    for (stream in streamsToNotify!!) {
                        synchronized(stream) {
                            stream.writeBytesMaximum += delta
                            if (delta > 0) {
                                (stream as java.lang.Object).notifyAll()
                            }
                        }
                    }
                }
            }

            2 -> {
                val connection = target as Http2Connection
                @Suppress("UNCHECKED_CAST")
                val settingsRef = argument as Ref.ObjectRef<Settings>
                connection.listener.onSettings(connection, settingsRef.element)
            }

            3 -> {
                val descriptor = target as SerialDescriptor
                val json = argument as Json

                val result = mutableMapOf<String, Int>()
                validateNaming(json, descriptor)

                // Maps each alternative name in an element's JsonNames annotation to that
                // element's index; singleOrNull skips elements without exactly one such
                // annotation.
                for (i in 0 until descriptor.elementsCount) {
                    val jsonNames = descriptor.getElementAnnotations(i)
                        .filterIsInstance<JsonNames>()
                        .singleOrNull() ?: continue

                    for (name in jsonNames.names) {
                        val descriptorType =
                            if (descriptor.kind == SerialKind.ENUM) "enum value" else "property"
                        // A name claimed by two elements is rejected, and the message names both
                        // elements and says whether they are enum values or properties.
                        if (name in result) {
                            throw JsonException(
                                "The suggested name '" +
                                        name + "' for " + descriptorType + " " +
                                        descriptor.getElementName(i) + " is already one of the names for " + descriptorType +
                                        " " + descriptor.getElementName(result.getValue(name)) + " in " + descriptor
                            )
                        }
                        result[name] = i
                    }
                }

                // An empty result is replaced by the shared empty map rather than returning the
                // mutable one.
                if (result.isEmpty()) {
                    return emptyMap<String, Int>()
                } else {
                    return result
                }
            }

            4 -> {
                // remoteVersions may be null and is only logged.
                val remoteVersions = target as JSONObject?
                val mainActivity = argument as MainActivity

                Log2.info("MainActivity", "[handleAppState] Remote versions: $remoteVersions")
                try {
                    val app = mainActivity.application as BrireNexApplication
                    app.container.statsRepository().cached = null
                    // The start runs through runTracked under the mode from ShellHelper.startMode;
                    // any exception is reported through Log2 and printed, not rethrown.
                    runTracked(ShellHelper.startMode(mainActivity.prefs), "MainActivity.startProcessApp") {
                        mainActivity.startProcessApp()
                    }
                } catch (e: Exception) {
                    Log2.reporter().report(e)
                    e.printStackTrace()
                }
            }

            else -> {
                val packageName: String = target as String
                val scriptManager: ScriptManager = argument as ScriptManager
                Log2.info("ScriptManager", "[restartPoGo] $packageName killed")
                // Relaunches this app's SplashActivity with the am start shell command after the
                // target package was found killed.
                val cmd = "am start ${scriptManager.context.packageName}/net.brirenex.auto.SplashActivity"
                ShellExecutor.cmd(cmd).exec()

                // Any pending follow-up is cancelled before a new one is scheduled, so repeated
                // kills replace the type-16 TaskDispatcher check, due in 10 seconds, instead of
                // stacking more of them.
                scriptManager.restartFuture?.cancel(true)
                scriptManager.restartFuture =
                    scriptManager.scheduler.schedule(TaskDispatcher(packageName, 16, scriptManager), 10, TimeUnit.SECONDS)
            }
        }
        return Unit
    }
}
