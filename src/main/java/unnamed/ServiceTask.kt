package unnamed

import android.content.Context
import net.brirenex.auto.AutoService

/** AutoService's lazies (0-8) and its delayed start (9). */
class ServiceTask(val service: AutoService, val kind: Int) : () -> Any?, Task {
    override fun invoke(): Any? = when (kind) {
        0 -> service.getSharedPreferences("net.brirenex.auto", Context.MODE_PRIVATE)
        1 -> ProximitySensorManager(service, service.getPrefs())
        2 -> MediaSessionManager(service, service.getPrefs())
        3 -> NotificationProvider(service)
        4 -> ScriptManager(service)
        5 -> TeleportController(service, service.getPrefs())
        6 -> ActionHandler(service)
        7 -> ClickHandler(service)
        8 -> TcpServerManager(service)
        else -> {
            val scriptManager = service.getScriptManager()
            // The restart that follows (BackgroundActionRunnable 3) launches the script.
            scriptManager.scheduleAutoStop()
            ScrcpyLauncher.setOption(scriptManager.prefs, "off")
            Unit
        }
    }

    override fun run(): Any? = invoke()

    /** The wait of scheduleRestartService is over: the delayed start runs now. */
    override fun cancel() {
        invoke()
    }
}
