package unnamed

import android.app.ActivityManager
import android.view.View
import com.google.android.material.sidesheet.SideSheetBehavior
import net.brirenex.auto.AutoService

class DelayedActionRunnable(val target: Any, val minutes: Int, val actionType: Int) : Runnable {

    /**
     * This constructor always selects action 1, the scheduled auto stop.
     */
    constructor(minutes: Int, target: ScriptManager) : this(target, minutes, 1)

    override fun run() {
        when (actionType) {
            0 -> {
                (target as TypefaceHolder).onDelayed(minutes)
            }
            1 -> {
                val scriptManager = target as ScriptManager
                Log2.log("ScriptManager", "[scheduleStopService] Auto stop after $minutes minutes")

                @Suppress("DEPRECATION")
                val am = scriptManager.service.getSystemService("activity") as ActivityManager
                var serviceRunning = false

                for (service in am.getRunningServices(Integer.MAX_VALUE)) {
                    if (AutoService::class.qualifiedName == service.service.className) {
                        serviceRunning = true
                        break
                    }
                }

                // The app is force-stopped only while AutoService is running. Otherwise the timer
                // just logs and ends.
                if (serviceRunning) {
                    val logMessage = "[scheduleStopService] kill PoGo and stop service"
                    Log2.log("ScriptManager", logMessage)
                    PrefsHelper.execute(ShellHelper.getPogoPackageName(scriptManager.prefs), "ScriptManager.scheduleStopService", ForceStopTask(3, scriptManager))
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val sideSheet = target as SideSheetBehavior<View>
                // If p yields no view, nothing happens. In this branch, minutes is passed to t
                // unchanged as its second argument.
                val view = sideSheet.p.get()
                if (view != null) {
                    sideSheet.t(view, minutes, false)
                }
            }
        }
    }
}
