package net.brirenex.auto;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

import unnamed.ActivityHelper;
import unnamed.AlertBuilder;
import unnamed.AlertParams;
import unnamed.AppContext;
import unnamed.AppSignature;
import unnamed.ChangeListener;
import unnamed.CollectionUtils;
import unnamed.DialogClickListener;
import unnamed.IndexedIterator;
import unnamed.Intrinsics;
import unnamed.LazyHandler;
import unnamed.ListenerList;
import unnamed.ListenerRegistry;
import unnamed.Log2;
import unnamed.NumberUtils;
import unnamed.ReportManager;
import unnamed.ShellHelper;
import unnamed.StringUtils;
import unnamed.SystemValueSupplier;
import unnamed.UpdateDialogs;
import unnamed.UpdateResult;

@SuppressLint("CustomSplashScreen")
public final class SplashActivity extends AppContext {
    public UpdateResult updateDialog;
    public ReportManager disposable;
    public UpdateResult webViewDialog;
    public final String playStoreUrl;
    public final LazyHandler signatureHolder;

    static {
        // Logging stays off until onCreate reads the user's setting.
        Log2.enabled = false;
    }

    public SplashActivity() {
        // %s takes the package name to build the store link.
        playStoreUrl = "https://play.google.com/store/apps/details?id=%s";
        signatureHolder = new LazyHandler(new SystemValueSupplier(13));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ActivityHelper.apply(this);
        SharedPreferences prefs = getSharedPreferences("net.brirenex.auto", MODE_PRIVATE);
        Intrinsics.checkNotNull(prefs);
        Log2.enabled = ShellHelper.isLogEnabled(prefs);
        // Listeners are notified only when the mode actually changes. References already cleared
        // are skipped.
        if (ListenerRegistry.mode != 1) {
            ListenerRegistry.mode = 1;
            synchronized (ListenerRegistry.lock) {
                ListenerList listeners = ListenerRegistry.listeners;
                IndexedIterator iterator = new IndexedIterator(listeners);
                while (iterator.hasNext()) {
                    ListenerRegistry registry = (ListenerRegistry) ((WeakReference) iterator.next()).get();
                    if (registry != null) {
                        ((ChangeListener) registry).onModeChanged(true, true);
                    }
                }
            }
        }
        super.onCreate(savedInstanceState);
        // The launch extra is stored for later screens. apply writes it asynchronously.
        String startAppData = getIntent().getStringExtra("data");
        if (startAppData != null) {
            SharedPreferences sharedPrefs = getSharedPreferences("net.brirenex.auto", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putString("startAppData", startAppData);
            editor.apply();
        }
        setContentView(R.layout.activity_splash);
        UpdateDialogs.checkForUpdates(this);
        checkWebView();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (webViewDialog != null) {
            UpdateDialogs.dismiss(webViewDialog);
        }
        if (updateDialog != null) {
            UpdateDialogs.dismiss(updateDialog);
        }
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-checking on resume picks up a WebView updated while the user was away. Reuse of
        // each dialog keeps this from stacking dialogs after onCreate's call.
        checkWebView();
    }

    public final void showUpdateDialog() {
        Dialog existing = updateDialog;
        if (existing != null) {
            existing.show();
        } else {
            final AlertBuilder builder = new AlertBuilder(this);
            AlertParams params = builder.params;
            params.title = getString(R.string.update_webview_title);
            params.message = getString(R.string.update_webview_message);
            String playStoreText = getString(R.string.play_store);
            DialogClickListener onPositiveClick = new DialogClickListener(this, 2);
            params.positiveText = playStoreText;
            params.positiveListener = onPositiveClick;
            String autoUpdateText = getString(R.string.auto_update);
            DialogClickListener onNegativeClick = new DialogClickListener(this, 3);
            params.negativeText = autoUpdateText;
            params.negativeListener = onNegativeClick;
            params.cancelable = false;
            UpdateResult dialog = builder.create();
            dialog.show();
            updateDialog = dialog;
        }
    }

    public final void checkWebView() {
        boolean webViewAvailable;
        try {
            webViewAvailable = WebView.getCurrentWebViewPackage() != null;
            if (webViewAvailable) {
                // Forces the WebView provider to load. A failure there is caught and treated as no
                // WebView.
                CookieManager.getInstance();
            }
        } catch (Exception e) {
            webViewAvailable = false;
        }
        if (!webViewAvailable) {
            showUpdateDialog();
            return;
        }
        PackageInfo webViewPackage = WebView.getCurrentWebViewPackage();
        int currentWebViewVersion = 0;
        if (webViewPackage != null) {
            String versionName = webViewPackage.versionName;
            if (versionName != null) {
                // Only the major version counts, e.g. "120.0.6099.230" gives 120. Anything
                // unparseable leaves 0.
                String firstPart = (String) CollectionUtils.first(StringUtils.split(versionName, new String[] { "." }));
                if (firstPart != null) {
                    Integer intValue = NumberUtils.toIntOrNull(firstPart);
                    if (intValue != null) {
                        currentWebViewVersion = intValue;
                    }
                }
            }
        }
        // Below major version 104, the installed provider's signing SHA-1 decides between the
        // invalid-signature dialog and the plain update dialog.
        if (currentWebViewVersion < 104) {
            String actualWebViewSignature = "";
            if (currentWebViewVersion > 0) {
                String packageName = null;
                webViewPackage = WebView.getCurrentWebViewPackage();
                if (webViewPackage != null) {
                    packageName = webViewPackage.packageName;
                }
                actualWebViewSignature = ShellHelper.getSigningSha1(this, packageName);
            }
            if (!Intrinsics.areEqual(actualWebViewSignature, ((AppSignature) signatureHolder.getValue()).sha1)) {
                // The invalid-signature dialog is created once and shown again on later checks.
                Dialog existing = webViewDialog;
                if (existing != null) {
                    existing.show();
                    return;
                }
                final AlertBuilder builder = new AlertBuilder(this);
                AlertParams params = builder.params;
                params.title = getString(R.string.webview_invalid_signature_title);
                params.message = getString(R.string.webview_invalid_signature_message);
                String cancelText = getString(android.R.string.cancel);
                DialogClickListener onPositiveClick = new DialogClickListener(this, 0);
                params.positiveText = cancelText;
                params.positiveListener = onPositiveClick;
                String autoUpdateText = getString(R.string.auto_update);
                DialogClickListener onNegativeClick = new DialogClickListener(this, 1);
                params.negativeText = autoUpdateText;
                params.negativeListener = onNegativeClick;
                // Not cancelable, so the user must pick a button to leave.
                params.cancelable = false;
                UpdateResult dialog = builder.create();
                dialog.show();
                webViewDialog = dialog;
                return;
            }
            showUpdateDialog();
            return;
        }
        // Remote debugging of this app's WebViews stays off.
        WebView.setWebContentsDebuggingEnabled(false);
        startActivity(new Intent(this, MainActivity.class));
        // Closes the splash and the rest of its task, so back from MainActivity does not return
        // here.
        finishAffinity();
    }
}
