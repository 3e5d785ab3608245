package unnamed;

import android.app.Activity;

public final class AppHelper {
    public static boolean isAutoServiceRunning(Activity activity) {
        return CoroutinesKt.isAutoServiceRunning(activity);
    }
}
