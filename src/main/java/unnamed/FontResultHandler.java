package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

/** Passes a font load's outcome to the callback; the executor is shut down after it. */
public final class FontResultHandler {
    public final Toaster callback;
    public final ThreadPoolExecutor executor;

    public FontResultHandler(Toaster callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }
}
