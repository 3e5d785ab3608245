package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The notification manager and the notifications the app has shown, by id.
 */
public final class NotificationHelper {
    public static final Map<Integer, Notification> notifications = new ConcurrentHashMap<>();

    public static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
