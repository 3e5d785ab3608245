/*
 * One shared instance writes messages to Logcat under the OkHttp tag, appending a stack trace when
 * a throwable is given.
 */
package unnamed;

import android.util.Log;

public class Platform {
    private static final Platform PLATFORM = new Platform();

    public static Platform get() {
        return PLATFORM;
    }

    /** level is an android.util.Log priority (4 info, 5 warn). */
    public void log(String message, int level, Throwable t) {
        Log.println(level, "OkHttp", t == null ? message : message + "\n" + Log.getStackTraceString(t));
    }
}
