package unnamed;

import android.webkit.WebViewClient;

import net.brirenex.auto.MainActivity;

/**
 * Keeps the page's navigation inside the main screen's WebView.
 */
public final class MainWebViewClient extends WebViewClient {
    public final MainActivity activity;
    public final int kind;

    public MainWebViewClient(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }
}
