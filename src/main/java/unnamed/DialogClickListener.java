package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;

import net.brirenex.auto.SplashActivity;
import net.brirenex.auto.WebViewSignatureActivity;

/**
 * The splash dialogs' buttons: 0 Cancel, 1 and 3 Auto update, 2 Play Store.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;
    public final int kind;

    public DialogClickListener(SplashActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                activity.finish();
                break;
            case 2:
                // The store page of the installed WebView provider, or of Google's when none is.
                PackageInfo webView = WebView.getCurrentWebViewPackage();
                String packageName = webView != null ? webView.packageName : "com.google.android.webview";
                Uri uri = Uri.parse(String.format(activity.playStoreUrl, packageName));
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            default:
                activity.startActivity(new Intent(activity, WebViewSignatureActivity.class));
                break;
        }
    }
}
