package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import net.brirenex.auto.AutoService;

public final class CoroutinesKt {
    /**
     * True while AutoService runs.
     */
    public static boolean isAutoServiceRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (AutoService.class.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
