package unnamed;

import android.app.Notification;

/**
 * Posted by AutoService after its start: shows the foreground notification again (kind 10, the only one).
 */
public final class DelayedTask implements Runnable {
    public final int kind;
    public final NotificationProvider provider;

    public DelayedTask(int kind, NotificationProvider provider) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public void run() {
        ValuePair pair = (ValuePair) provider.pairLazy.getValue();
        NotificationHelper.manager(provider.service).notify((Integer) pair.first, (Notification) pair.second);
    }
}
