package unnamed;

import net.brirenex.auto.AutoService;

/**
 * Holds the service that the toasts of BackgroundActionRunnable 2 are shown from.
 */
public abstract class ServiceHolder {
    public final AutoService service;

    protected ServiceHolder(AutoService service) {
        this.service = service;
    }
}
