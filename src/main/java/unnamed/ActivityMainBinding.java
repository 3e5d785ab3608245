package unnamed;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import im.delight.android.webview.AdvancedWebView;

/**
 * The views of activity_main.
 */
public final class ActivityMainBinding {
    public final FrameLayout root;
    public final LinearLayout loadingIndicator;
    public final AdvancedWebView webView;

    public ActivityMainBinding(FrameLayout root, LinearLayout loadingIndicator, AdvancedWebView webView) {
        this.root = root;
        this.loadingIndicator = loadingIndicator;
        this.webView = webView;
    }

    /**
     * Called once at app start; the binding needs no shared set-up.
     */
    public static void initialize() {
    }
}
