package unnamed;

import android.view.View;

import net.brirenex.auto.MainActivity;

/**
 * Hides the loading indicator once the page's loading count is down to zero.
 */
public final class ReduceLoadingRunnable implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public ReduceLoadingRunnable(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.counter <= 0) {
            activity.binding.loadingIndicator.setVisibility(View.GONE);
        }
    }
}
