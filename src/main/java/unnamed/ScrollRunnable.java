/*
 * Jumps the activity's scroll view to its bottom edge with fullScroll(FOCUS_DOWN). This also moves
 * focus to the bottom-most focusable view, if there is one.
 */
package unnamed;

import android.view.View;

import net.brirenex.auto.WebViewSignatureActivity;

/**
 * Scrolls the update log to its end.
 */
public final class ScrollRunnable implements Runnable {
    public final WebViewSignatureActivity activity;
    public final int kind;

    public ScrollRunnable(WebViewSignatureActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.binding.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
