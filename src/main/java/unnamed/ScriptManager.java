package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import net.brirenex.auto.AutoService;

/**
 * Starts and stops the game with the selected script, and schedules the restart check and the auto stop.
 */
public final class ScriptManager {
    private static final String TAG = "ScriptManager";
    public final AutoService service;
    public final Context context;
    public final SharedPreferences prefs;
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    public ScheduledFuture<?> restartFuture;
    private ScheduledFuture<?> stopFuture;

    public ScriptManager(AutoService service) {
        this.service = service;
        this.context = service;
        this.prefs = service.getPrefs();
    }

    /** Launches the game's main activity with the path of the selected script file as extra "script". */
    public void startScript() {
        String packageName = ShellHelper.getPogoPackageName(prefs);
        File script = new File(context.getFilesDir(), ShellHelper.getScriptFileName(prefs));
        String command = "am start -a android.intent.action.MAIN -c android.intent.category.LAUNCHER -p " + packageName
                + " --es script " + script.getAbsolutePath();
        Log2.info(TAG, "[startScript] " + command);
        ShellExecutor.execute(command, null, null, null);
    }

    /** After delayMinutes: task's cancel(), then the game restarted while the service runs (BackgroundActionRunnable 3). */
    public void scheduleRestartService(String reason, long delayMinutes, Task task) {
        if (restartFuture != null) {
            restartFuture.cancel(false);
        }
        Log2.info(TAG, "[scheduleRestartService] " + reason + " in " + delayMinutes + " min");
        restartFuture = scheduler.schedule(new BackgroundActionRunnable(task, reason, this, 3), delayMinutes, TimeUnit.MINUTES);
    }

    public void scheduleAutoStop() {
        int minutes = prefs.getInt("autoStopAfter", 0);
        if (minutes > 0) {
            if (stopFuture != null) {
                stopFuture.cancel(false);
            }
            stopFuture = scheduler.schedule(new DelayedActionRunnable(minutes, this), minutes, TimeUnit.MINUTES);
        }
    }

    public void forceStopScript(String reason) {
        Log2.info(TAG, "[forceStopScript] " + reason);
        PrefsHelper.execute(ShellHelper.getPogoPackageName(prefs), "ScriptManager.forceStopScript", new ForceStopTask(3, this));
    }

    /** Force-stops the game, then relaunches the app and, 10 s later, the script (DispatchTask's last case). */
    public void restartPoGo(String reason) {
        Log2.info(TAG, "[restartPoGo] " + reason);
        String packageName = ShellHelper.getPogoPackageName(prefs);
        PrefsHelper.execute(packageName, "ScriptManager.restartPoGo", () -> new DispatchTask(packageName, 5, this).run());
    }

    public void cleanup() {
        if (restartFuture != null) {
            restartFuture.cancel(true);
        }
        if (stopFuture != null) {
            stopFuture.cancel(true);
        }
        scheduler.shutdownNow();
    }
}
