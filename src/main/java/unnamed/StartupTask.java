package unnamed;

import net.brirenex.auto.MainActivity;

/**
 * The main screen's start-up check: handleAppState (DispatchTask case 4). The remote versions
 * come from the maker's server, which is not part of the app, so none are passed.
 */
public final class StartupTask implements Runnable {
    public final MainActivity activity;

    public StartupTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new DispatchTask(null, 4, activity).run();
    }
}
