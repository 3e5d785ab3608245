/*
 * Every toast variant goes through show(duration, context, message). show(context, message) uses
 * the short length and showError the long one, while the success, info and warning variants pass
 * the caller's duration unchanged. fail only writes an error log and shows nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

/**
 * Shows the app's toasts on the main thread, none while ToastController.disabled is set.
 */
public class Toaster {
    public static void show(Context context, String message) {
        show(Toast.LENGTH_SHORT, context, message);
    }

    public static void show(final int duration, Context context, final String message) {
        // The switch is read when show is called, not when the posted toast later runs.
        if (ToastController.disabled) {
            return;
        }
        // The posted lambda keeps the application context when there is one, rather than the
        // caller's context; a context without one is used as given.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A new Handler on the main looper is created for each call, so show can be called from
        // any thread.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(appContext, message, duration).show());
    }

    public static void showError(Context context, String message) {
        show(Toast.LENGTH_LONG, context, message);
    }

    public static void showSuccess(int duration, Context context, String message) {
        show(duration, context, message);
    }

    public static void showInfo(int duration, Context context, String message) {
        show(duration, context, message);
    }

    public static void showWarning(int duration, Context context, String message) {
        show(duration, context, message);
    }

    public void fail(Throwable error) {
        Log.e("Toaster", "font loading failed", error);
    }
}
