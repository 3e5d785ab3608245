package unnamed;

/**
 * Shows a toast of the kind its index gives (0 e, 1 s, 2 i, 3 n, 4 w) through BackgroundActionRunnable 2.
 */
public final class ShowToastTask implements Runnable {
    private static final String[] KINDS = {"e", "s", "i", "n", "w"};
    public final ServiceHolder holder;
    public final String message;
    public final int index;

    public ShowToastTask(ServiceHolder holder, String message, int index) {
        this.holder = holder;
        this.message = message;
        this.index = index;
    }

    @Override
    public void run() {
        new BackgroundActionRunnable(KINDS[index], holder, message, 2).run();
    }
}
