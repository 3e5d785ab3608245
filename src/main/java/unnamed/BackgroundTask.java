package unnamed;

/**
 * The app's start-up work off the main thread; nothing is left to do there.
 */
public final class BackgroundTask implements Runnable {
    public final int kind;

    public BackgroundTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
