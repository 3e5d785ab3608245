/*
 * Keeps the service, its preferences and the server it holds. stop reads server while holding lock
 * and does nothing while server is still null.
 */
package unnamed;

import android.content.SharedPreferences;

import net.brirenex.auto.AutoService;

/**
 * Holds AutoService's TCP server, created and started by AutoService.onCreate.
 */
public final class TcpServerManager {
    public final Object lock = new Object();
    public final AutoService context;
    public final SharedPreferences config;
    public TcpSocketServer server;

    public TcpServerManager(AutoService service) {
        this.context = service;
        this.config = service.getPrefs();
    }

    public void stop() {
        synchronized (lock) {
            if (server != null) {
                server.stop();
            }
        }
    }
}
