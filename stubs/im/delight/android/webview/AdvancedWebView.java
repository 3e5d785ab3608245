// Stand-in for im.delight.android.webview.AdvancedWebView (the Android-AdvancedWebView library's view): the members the app uses.
package im.delight.android.webview;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class AdvancedWebView extends WebView {
    public WeakReference<Activity> mActivity;
    public Object n;
    public int mRequestCodeFilePicker;
    public ValueCallback<Uri> mFileUploadCallbackFirst;
    public ValueCallback<Uri[]> mFileUploadCallbackSecond;
    public String mUploadableFileTypes = "*/*";

    /**
     * These only call WebView's constructors; the library's also run its setup, which fills
     * mActivity for an Activity context.
     */
    public AdvancedWebView(Context context) {
        super(context);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMixedContentAllowed(boolean allowed) {
        getSettings().setMixedContentMode(allowed ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW : WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    public void setUploadableFileTypes(String mimeType) {
        mUploadableFileTypes = mimeType;
    }
}
