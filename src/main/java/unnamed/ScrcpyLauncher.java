package unnamed;

import android.content.SharedPreferences;

/** Turns the screen "off" or "on" through the scrcpy server (TaskDispatcher case 11). */
public final class ScrcpyLauncher {
    public static void setOption(SharedPreferences prefs, String option) {
        new TaskDispatcher(prefs, 11, option).run();
    }
}
