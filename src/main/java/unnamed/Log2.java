/*
 * Static logging front end: debug, verbose and info reach android.util.Log only while the volatile
 * enabled flag is set, and log is another name for info. getLogger and reporter both return one
 * shared instance, whose record and report write errors regardless of the flag.
 */
package unnamed;

import android.util.Log;

/**
 * The app's log: debug, verbose and info lines only while enabled (the user's enableLog_1), errors
 * always.
 */
public final class Log2 {
    public static volatile boolean enabled;
    private static final Log2 INSTANCE = new Log2();

    public static void debug(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    public static void verbose(String tag, String message) {
        if (enabled) {
            Log.v(tag, message);
        }
    }

    public static void info(String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }

    public static void log(String tag, String message) {
        info(tag, message);
    }

    public static Log2 getLogger() {
        return INSTANCE;
    }

    public static Log2 reporter() {
        return INSTANCE;
    }

    public void record(Throwable error) {
        // String.valueOf turns a missing message into the text null.
        Log.e("Log2", String.valueOf(error.getMessage()), error);
    }

    public void report(Throwable error) {
        record(error);
    }
}
