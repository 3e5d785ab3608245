package net.brirenex.auto;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import im.delight.android.webview.AdvancedWebView;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import unnamed.ActivityHelper;
import unnamed.ActivityMainBinding;
import unnamed.AppContext;
import unnamed.AppScope;
import unnamed.ArrayUtils;
import unnamed.BackgroundScope;
import unnamed.BuilderUtils;
import unnamed.CoroutinesKt;
import unnamed.DownloadRequest;
import unnamed.EmptyValueCallback;
import unnamed.Intrinsics;
import unnamed.JobFactory;
import unnamed.JobHandle;
import unnamed.LazyHandler;
import unnamed.Log2;
import unnamed.MainActivityTask;
import unnamed.MainDispatcher;
import unnamed.MainWebViewClient;
import unnamed.PermissionUtils;
import unnamed.ReportManager;
import unnamed.ScopeFactory;
import unnamed.ScriptCoroutines;
import unnamed.ScriptRunnable;
import unnamed.ShellExecutor;
import unnamed.WebBridge;
import unnamed.StartupTask;
import unnamed.StringUtils;
import unnamed.SystemValueSupplier;
import unnamed.UpdateDialogs;
import unnamed.UpdateResult;

public final class MainActivity extends AppContext {
    public ReportManager reportManager;
    public int counter;
    public ActivityMainBinding binding;
    public SharedPreferences prefs;
    public WebBridge jsBridge;
    public UpdateResult updateResult;
    public ScheduledFuture refreshTask;
    public final LazyHandler handlerHolder = new LazyHandler(new SystemValueSupplier(5));
    public final JobHandle job;
    public final AppScope scope;
    public final ScheduledExecutorService scheduler;

    public MainActivity() {
        super();
        job = JobFactory.create();
        scope = ScopeFactory.create(Intrinsics.plusContext(MainDispatcher.INSTANCE, job));
        scheduler = Executors.newScheduledThreadPool(1);
    }

    /**
     * All ABIs are joined with spaces and searched for "arm64", e.g. "arm64-v8a armeabi-v7a" gives
     * true.
     */
    public static boolean isArm64() {
        String[] abis = Build.SUPPORTED_ABIS;
        return StringUtils.contains(ArrayUtils.join(" ", abis), "arm64");
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 51426 is the request code given to the web view's file picker in onCreate. Other codes
        // only reach the super call.
        if (requestCode == 51426) {
            AdvancedWebView webView = binding.webView;
            if (requestCode == webView.mRequestCodeFilePicker) {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // Only one upload callback is pending at a time. The first takes a single
                        // Uri and the second an array, so the result shape follows whichever is
                        // set.
                        if (webView.mFileUploadCallbackFirst != null) {
                            Uri result = data.getData();
                            webView.mFileUploadCallbackFirst.onReceiveValue(result);
                            // Clearing after delivery keeps the same callback from being invoked
                            // twice.
                            webView.mFileUploadCallbackFirst = null;
                        } else if (webView.mFileUploadCallbackSecond != null) {
                            Uri[] results = null;
                            try {
                                // A single picked file arrives as the data string. A
                                // multi-selection arrives as clip data, e.g. three files give a
                                // three-element array.
                                if (data.getDataString() != null) {
                                    results = new Uri[] { Uri.parse(data.getDataString()) };
                                } else if (data.getClipData() != null) {
                                    final int numSelectedFiles = data.getClipData().getItemCount();
                                    results = new Uri[numSelectedFiles];
                                    for (int i = 0; i < numSelectedFiles; i++) {
                                        results[i] = data.getClipData().getItemAt(i).getUri();
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                            webView.mFileUploadCallbackSecond.onReceiveValue(results);
                            webView.mFileUploadCallbackSecond = null;
                        }
                    }
                } else {
                    if (webView.mFileUploadCallbackFirst != null) {
                        webView.mFileUploadCallbackFirst.onReceiveValue(null);
                        webView.mFileUploadCallbackFirst = null;
                    } else if (webView.mFileUploadCallbackSecond != null) {
                        webView.mFileUploadCallbackSecond.onReceiveValue(null);
                        webView.mFileUploadCallbackSecond = null;
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, and prefs are read before it, so both are ready when the
        // base class starts.
        ActivityHelper.apply(this);
        prefs = getSharedPreferences("net.brirenex.auto", MODE_PRIVATE);
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // Tracks the view being looked up, and moves forward as each one is found. If the progress
        // bar is missing, the exception below names progressBar's resource.
        int missingViewId = R.id.loadingIndicator;
        LinearLayout loadingIndicator = (LinearLayout) Intrinsics.findChildViewById(view, R.id.loadingIndicator);
        if (loadingIndicator != null) {
            missingViewId = R.id.progressBar;
            if (Intrinsics.findChildViewById(view, R.id.progressBar) != null) {
                missingViewId = R.id.webView;
                AdvancedWebView foundWebView = (AdvancedWebView) Intrinsics.findChildViewById(view, R.id.webView);
                if (foundWebView != null) {
                    FrameLayout root = (FrameLayout) view;
                    binding = new ActivityMainBinding(root, loadingIndicator, foundWebView);
                    setContentView(root);
                    AdvancedWebView webView = binding.webView;
                    WebSettings settings = webView.getSettings();
                    settings.setJavaScriptEnabled(true);
                    settings.setDomStorageEnabled(true);
                    settings.setAllowFileAccess(true);
                    settings.setAllowContentAccess(true);
                    // Every page load goes to the network instead of the HTTP cache.
                    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                    jsBridge = new WebBridge(this);
                    // The bridge is exposed to page scripts as window.Android.
                    webView.addJavascriptInterface(jsBridge, "Android");
                    webView.mActivity = new WeakReference<>(this);
                    webView.n = this;
                    // Must match the request code checked in onActivityResult.
                    webView.mRequestCodeFilePicker = 51426;
                    webView.setMixedContentAllowed(false);
                    webView.setUploadableFileTypes("text/plain");
                    webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    webView.setWebViewClient(new MainWebViewClient(this, 1));
                    webView.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                            Intrinsics.checkNotNullParameter(consoleMessage, "consoleMessage");
                            String msg = consoleMessage.message();
                            Log2.debug("MainActivity", "[WebView][" + consoleMessage.messageLevel() + "] " + msg);
                            // Returning true marks the message handled, so it is logged only
                            // through Log2.
                            return true;
                        }
                    });
                    webView.loadUrl("https://management.webapp.example/app-screen");
                    // Notification permission is requested at runtime from Android 13 on
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                            && PermissionUtils.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                        String[] permissions = {"android.permission.POST_NOTIFICATIONS"};
                        HashSet<Integer> skippedIndices = new HashSet<>();
                        for (int index = 0; index < permissions.length; index++) {
                            if (TextUtils.isEmpty(permissions[index])) {
                                throw new IllegalArgumentException(BuilderUtils.appendAll(
                                        new StringBuilder("Permission request for permissions "),
                                        Arrays.toString(permissions), " must not contain null or empty values"));
                            }
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                                    && TextUtils.equals(permissions[index], "android.permission.POST_NOTIFICATIONS")) {
                                skippedIndices.add(index);
                            }
                        }
                        int skippedCount = skippedIndices.size();
                        String[] filtered = skippedCount > 0 ? new String[permissions.length - skippedCount] : permissions;
                        if (skippedCount > 0) {
                            if (skippedCount != permissions.length) {
                                int filteredIndex = 0;
                                for (int index = 0; index < permissions.length; index++) {
                                    if (!skippedIndices.contains(index)) {
                                        filtered[filteredIndex] = permissions[index];
                                        filteredIndex++;
                                    }
                                }
                                // 101 identifies this permission request in the result callback.
                                requestPermissions(permissions, 101);
                            }
                        } else {
                            requestPermissions(permissions, 101);
                        }
                    }
                    StartupTask startupTask = new StartupTask(this);
                    ScriptCoroutines.submit(BackgroundScope.INSTANCE, startupTask);
                    try {
                        final PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
                        if (pm != null) {
                            // The system prompt opens only while the app is not yet exempt. Any
                            // failure is logged and startup continues.
                            if (!pm.isIgnoringBatteryOptimizations(getPackageName())) {
                                final Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("MainActivity", "[batteryOptimization] failed " + e.getMessage(), e);
                    }
                    getHandler().post(new MainActivityTask(this, 5));
                    // Runs in scope, so the job cancel in onDestroy stops it.
                    ScriptCoroutines.launchIn(scope, null, new ScriptRunnable(this, null, 1), 3);
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingViewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops posted tasks so none run against a destroyed activity.
        getHandler().removeCallbacksAndMessages(null);
        if (jsBridge != null) {
            ((Handler) jsBridge.handlerHolder.getValue()).removeCallbacksAndMessages(null);
        }
        // Cancels every coroutine launched in scope, since it was built on this job.
        job.cancel(null);
        if (updateResult != null) {
            UpdateDialogs.dismiss(updateResult);
        }
        if (refreshTask != null) {
            refreshTask.cancel(true);
        }
        // The single-thread scheduler accepts no new refresh tasks after this.
        scheduler.shutdown();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        WebView webView = binding.webView;
        // Back walks the page history first, and leaves the activity only when there is none.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        super.onPause();
        stopRefresh();
    }

    @Override
    public final void onResume() {
        super.onResume();
        StartupTask startupTask = new StartupTask(this);
        ScriptCoroutines.submit(BackgroundScope.INSTANCE, startupTask);
        binding.webView.evaluateJavascript("(function(){window.dispatchEvent(new Event('appresume'))})()", new EmptyValueCallback());
        if (CoroutinesKt.isAutoServiceRunning(this)) {
            // Cancelling the old task first keeps at most one periodic refresh alive across
            // repeated resumes.
            if (refreshTask != null) {
                refreshTask.cancel(true);
            }
            runOnUiThread(new MainActivityTask(this, 1));
            // First run is immediate, then 10 s after each run finishes, not every 10 s of wall
            // clock.
            refreshTask = scheduler.scheduleWithFixedDelay(new MainActivityTask(this, 2), 0L, 10L, TimeUnit.SECONDS);
            return;
        }
        stopRefresh();
    }

    /**
     * cancel(true) interrupts a refresh already in progress. The UI-thread task runs whether or
     * not one was scheduled.
     */
    public final void stopRefresh() {
        if (refreshTask != null) {
            refreshTask.cancel(true);
        }
        runOnUiThread(new MainActivityTask(this, 3));
    }

    public final Handler getHandler() {
        return (Handler) handlerHolder.getValue();
    }

    /**
     * Starts AutoService for scriptType with a START intent (extras data, as JSON text, and
     * scriptType), or sends it STOP.
     */
    public final void setScriptRunning(boolean started, JSONObject data, String scriptType) {
        Intent intent = new Intent(this, AutoService.class);
        if (!started) {
            intent.setAction("STOP");
            startService(intent);
            return;
        }
        intent.setAction("START");
        intent.putExtra("data", data.toString());
        intent.putExtra("scriptType", scriptType);
        startForegroundService(intent);
    }

    /**
     * Downloads go into the app's files directory, where the callers look for them.
     */
    public final void overrideDownloadPath(DownloadRequest request) {
        request.dirPath = getFilesDir().getAbsolutePath();
    }

    /**
     * (Re)starts the app's logcat process to follow the current enableLog_1 setting.
     */
    public final void startProcessApp() {
        ((BrireNexApplication) getApplication()).startLogging();
    }

    /**
     * data is inserted as its JSON text under detail. eventName sits inside single quotes and must
     * not contain one.
     */
    public final void dispatchWebEvent(String eventName, JSONObject data) {
        binding.webView.evaluateJavascript("(function(){window.dispatchEvent(new CustomEvent('" + eventName + "',{detail:" + data + "}))})()", new EmptyValueCallback());
    }
}
