/*
 * Builds AutoService's ongoing notification lazily: the first read of pairLazy creates the channel
 * where needed, builds the notification, stores it under id 1338 in NotificationHelper's shared
 * map and yields the id with the notification as a pair. Later reads return that same pair without
 * rebuilding.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import net.brirenex.auto.AutoService;
import net.brirenex.auto.R;

/**
 * AutoService's foreground notification: pairLazy gives ValuePair(id, Notification).
 */
public final class NotificationProvider {
    public static final int ID = 1338;
    public static final String CHANNEL_ID = "AutoService";
    public final AutoService service;
    public final LazyHandler pairLazy = new LazyHandler(this::create);
    public final LazyHandler handlerLazy = new LazyHandler(new SystemValueSupplier(0));

    public NotificationProvider(AutoService service) {
        this.service = service;
    }

    private Object create() {
        Notification.Builder builder;
        // Notification channels exist from Android 8.0 (API 26); older versions build without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_LOW shows the notification without sound; creating a channel that already
            // exists does not change its importance.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "AutoService", NotificationManager.IMPORTANCE_LOW);
            NotificationHelper.manager(service).createNotificationChannel(channel);
            builder = new Notification.Builder(service, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(service);
        }
        // The text is SCRIPT_TYPE as stored, PAC when unset, read only once, so a later change
        // does not update the notification.
        Notification notification = builder
                .setContentTitle(service.getApplicationInfo().loadLabel(service.getPackageManager()))
                .setContentText(service.getPrefs().getString("SCRIPT_TYPE", "PAC"))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setOngoing(true)
                .build();
        NotificationHelper.notifications.put(ID, notification);
        return new ValuePair(ID, notification);
    }
}
