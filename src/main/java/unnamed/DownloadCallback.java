package unnamed;

import net.brirenex.auto.MainActivity;

/**
 * Records a download's end in the bridge's downloadStatuses and tells the page; for the injector (kind 1)
 * also its installStatus.
 */
public final class DownloadCallback {
    private final WebBridge bridge;
    private final String key;
    private final int kind;

    public DownloadCallback(WebBridge bridge, String key, int kind) {
        this.bridge = bridge;
        this.key = key;
        this.kind = kind;
    }

    public void invoke(boolean ok) {
        String status = ok ? "success" : "failed";
        bridge.getDownloadStatuses().put(key, status);
        MainActivity activity = bridge.getActivity();
        activity.runOnUiThread(new BackgroundActionRunnable(bridge, key, status, 4));
        if (kind == 1) {
            activity.runOnUiThread(new BackgroundActionRunnable(activity, "injector", status, 1));
        }
    }
}
