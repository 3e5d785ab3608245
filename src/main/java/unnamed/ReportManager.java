/*
 * Keeps an activity and a formatter until dispose drops both references. After that the fields are
 * null and must not be read.
 */
package unnamed;

import android.app.Activity;

/**
 * Holds a screen's pending update work until dispose.
 */
public final class ReportManager {
    public Activity activity;
    public HexFormatter formatter;

    public ReportManager(Activity activity, HexFormatter formatter) {
        this.activity = activity;
        this.formatter = formatter;
    }

    public void dispose() {
        activity = null;
        formatter = null;
    }
}
