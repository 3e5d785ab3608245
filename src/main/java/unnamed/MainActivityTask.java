package unnamed;

import org.json.JSONObject;

import net.brirenex.auto.MainActivity;

/**
 * 1: tells the page to refresh while the service runs (UI thread); 2: posts 1 from the
 * scheduler; 3: tells the page the refresh stopped; 5: focuses the page after onCreate.
 */
public final class MainActivityTask implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public MainActivityTask(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                activity.dispatchWebEvent("refresh", new JSONObject(CollectionUtils.mapOf(new KeyValuePair("running", true))));
                break;
            case 2:
                activity.runOnUiThread(new MainActivityTask(activity, 1));
                break;
            case 3:
                activity.dispatchWebEvent("refresh", new JSONObject(CollectionUtils.mapOf(new KeyValuePair("running", false))));
                break;
            default:
                activity.binding.webView.requestFocus();
                break;
        }
    }
}
