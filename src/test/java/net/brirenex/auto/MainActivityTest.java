/*
 * Builds MainActivity under Robolectric and checks how it sets up and drives its page WebView. A
 * WebView shadow records every evaluated script, so the page events can be compared with strings
 * built by event(); open sets up the activity and idles the main looper. The tests cover the
 * initial load and settings, the permission and battery prompts, the missing-view error, back
 * navigation, file-picker results, the refresh while the service runs, the loading counter, the
 * update dialog and starting and stopping the service from the bridge.
 */
package net.brirenex.auto;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import im.delight.android.webview.AdvancedWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import unnamed.MainWebViewClient;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.Recorder.class)
public class MainActivityTest {
    /** Robolectric's WebView shadow, keeping every script the app evaluates (the page is a host). */
    @Implements(WebView.class)
    public static class Recorder extends ShadowWebView {
        /**
         * The list is static so that the shadow instances and the test share it; start clears it
         * before each test.
         */
        static final List<String> scripts = new ArrayList<>();

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            // The call still reaches Robolectric's own shadow, so getLastEvaluatedJavascript keeps
            // working.
            super.evaluateJavascript(script, callback);
        }
    }

    /**
     * The exact script that onResume evaluates first.
     */
    static final String RESUME = "(function(){window.dispatchEvent(new Event('appresume'))})()";
    final Application app = RuntimeEnvironment.getApplication();
    ActivityController<MainActivity> controller;
    MainActivity activity;
    AdvancedWebView webView;

    static String event(String name, String detail) {
        // Builds the exact script the activity evaluates: event("refresh", "{\"running\":false}")
        // dispatches a CustomEvent named refresh with that detail.
        return "(function(){window.dispatchEvent(new CustomEvent('" + name + "',{detail:" + detail + "}))})()";
    }

    @Before
    public void start() {
        Recorder.scripts.clear();
    }

    void open() {
        // setup runs create, start, postCreate, resume and visible, so the scripts from onResume
        // are already recorded when open returns.
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        activity = controller.get();
        webView = activity.binding.webView;
        ShadowLooper.idleMainLooper();
    }

    void serviceRunning() {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new android.content.ComponentName(app, AutoService.class);
        shadowOf((ActivityManager) app.getSystemService(ActivityManager.class)).setServices(Arrays.asList(info));
    }

    @Test
    public void mainScreenStartsWithPageBridgeAndPrompts() throws Exception {
        open();
        ShadowWebView page = shadowOf(webView);
        assertEquals("https://management.webapp.example/app-screen", page.getLastLoadedUrl());
        assertSame(activity.jsBridge, page.getJavascriptInterface("Android"));
        assertTrue(page.getWebViewClient() instanceof MainWebViewClient);
        WebSettings settings = webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled() && settings.getDomStorageEnabled());
        assertEquals(WebSettings.LOAD_NO_CACHE, settings.getCacheMode());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());
        // 51426 is also the request code that pickedFilesReachUploadCallback later passes to
        // onActivityResult.
        assertEquals(51426, webView.mRequestCodeFilePicker);
        assertEquals("text/plain", webView.mUploadableFileTypes);
        assertSame(activity, webView.mActivity.get());
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Notification permission is requested with code 101, and the battery-optimisation
        // exemption for this package is opened as the next activity.
        assertEquals(101, asked.requestCode);
        assertArrayEquals(new String[] {"android.permission.POST_NOTIFICATIONS"}, asked.requestedPermissions);
        Intent battery = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.getAction());
        assertEquals("package:net.brirenex.auto", battery.getDataString());
        // onResume: the appresume event, then (no service) the refresh stopped.
        assertEquals(Arrays.asList(RESUME, event("refresh", "{\"running\":false}")), Recorder.scripts);
        // dispatchWebEvent wraps the JSON object as the detail of the named event.
        activity.dispatchWebEvent("downloadStatuses", new JSONObject().put("a", 1));
        assertEquals(event("downloadStatuses", "{\"a\":1}"), page.getLastEvaluatedJavascript());
        controller.destroy();
        // Destroying the activity must cancel its job.
        assertTrue(activity.job.isCancelled());
    }

    @Test
    public void missingViewIsNamed() {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // The factory must be set in onActivityPreCreated, before onCreate inflates the
            // layout, because an inflater accepts a factory only once.
            public void onActivityPreCreated(Activity a, Bundle b) {
                // The inflated page view comes without its id, as if the layout lacked it.
                a.getLayoutInflater().setFactory((name, context, attrs) ->
                        name.endsWith("AdvancedWebView") ? new View(context) : null);
            }
            public void onActivityCreated(Activity a, Bundle b) {}
            public void onActivityStarted(Activity a) {}
            public void onActivityResumed(Activity a) {}
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            public void onActivityDestroyed(Activity a) {}
        });
        try {
            Robolectric.buildActivity(MainActivity.class).create();
            // Reaching this line means the activity was created without the view, which fails the
            // test.
            fail();
        } catch (NullPointerException e) {
            assertEquals("Missing required view with ID: net.brirenex.auto:id/webView", e.getMessage());
        }
    }

    @Test
    public void backWalksPageHistory() {
        open();
        // With two history entries, the first back press goes back once and leaves nothing further
        // to go back to.
        shadowOf(webView).pushEntryToHistory("https://management.webapp.example/app-screen");
        shadowOf(webView).pushEntryToHistory("https://management.webapp.example/next");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(webView.canGoBack());
        // A second press with no history left must not call goBack again.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
    }

    @Test
    public void pickedFilesReachUploadCallback() {
        open();
        Object[] got = new Object[3];
        Uri a = Uri.parse("content://files/a"), b = Uri.parse("content://files/b");
        // The single-file callback receives the intent's data Uri and is cleared after use.
        webView.mFileUploadCallbackFirst = uri -> got[0] = uri;
        activity.onActivityResult(51426, Activity.RESULT_OK, new Intent().setData(a));
        assertEquals(a, got[0]);
        assertNull(webView.mFileUploadCallbackFirst);
        webView.mFileUploadCallbackSecond = uris -> got[1] = uris;
        // Several picks arrive as ClipData, and every item's Uri reaches the multi-file callback
        // in order.
        ClipData clip = ClipData.newRawUri("", a);
        clip.addItem(new ClipData.Item(b));
        Intent picked = new Intent();
        picked.setClipData(clip);
        activity.onActivityResult(51426, Activity.RESULT_OK, picked);
        assertArrayEquals(new Uri[] {a, b}, (Uri[]) got[1]);
        // The marker value shows that the cancelled result really overwrote this slot with null.
        got[2] = "pending";
        webView.mFileUploadCallbackSecond = uris -> got[2] = uris;
        // A cancelled pick delivers null and clears the callback.
        activity.onActivityResult(51426, Activity.RESULT_CANCELED, null);
        assertNull(got[2]);
        assertNull(webView.mFileUploadCallbackSecond);
    }

    @Test
    public void refreshRunsOnlyWhileServiceRuns() throws Exception {
        // The service must be listed as running before open, so that onResume finds it.
        serviceRunning();
        open();
        assertTrue(activity.jsBridge.isAutoServiceRunning());
        // Waits up to about five seconds, 100 rounds of 50 ms, for three scripts: the resume event
        // and two refreshes.
        for (int i = 0; i < 100 && Recorder.scripts.size() < 3; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Task 1 at once, then task 2 from the scheduler (next one 10 s later).
        String running = event("refresh", "{\"running\":true}");
        assertEquals(Arrays.asList(RESUME, running, running), Recorder.scripts);
        // Pausing must cancel the refresh task and report the refresh as stopped.
        controller.pause();
        assertTrue(activity.refreshTask.isCancelled());
        assertEquals(event("refresh", "{\"running\":false}"), shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void reduceLoadingHidesIndicatorAtZero() {
        open();
        // With the counter at 2, the first reduceLoading leaves the indicator visible and the
        // second reaches 0 and hides it.
        activity.counter = 2;
        activity.jsBridge.reduceLoading();
        assertEquals(View.VISIBLE, activity.binding.loadingIndicator.getVisibility());
        activity.jsBridge.reduceLoading();
        assertEquals(0, activity.counter);
        assertEquals(View.GONE, activity.binding.loadingIndicator.getVisibility());
    }

    @Test
    public void upgradeDialogShowsChangeLogAndOpensApk() {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = browser.activityInfo.name = "browser";
        // A browser is registered for the apk link, so that opening the link resolves to an
        // activity.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://downloads.example/app-2.1.0.apk")).addCategory(Intent.CATEGORY_BROWSABLE), browser);
        open();
        // Clears the battery-settings start from onCreate, so that the next started activity is
        // the apk link.
        shadowOf(app).clearNextStartedActivities();
        // The dialog title is built from newerVersionName, and its message is the changeLogs text.
        activity.jsBridge.showUpgradeDialog("{\"newerVersionName\":\"2.1.0\",\"changeLogs\":\"Fixes\"}");
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = activity.updateResult;
        assertTrue(dialog.isShowing());
        assertNotNull(activity.reportManager);
        assertEquals("Version 2.1.0 is available", shadowOf(dialog).getTitle().toString());
        assertEquals("Fixes", shadowOf(dialog).getMessage().toString());
        // The update button must open the apk link.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("https://downloads.example/app-2.1.0.apk", shadowOf(app).getNextStartedActivity().getDataString());
        controller.destroy();
        // Destroying the activity must also dismiss the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void updateAppStateStartsAndStopsService() {
        open();
        assertFalse(activity.jsBridge.isAutoServiceRunning());
        // true must start AutoService with action START and carry the data and script type as
        // extras; false sends STOP.
        activity.jsBridge.updateAppState(true, "{\"k\":1}", "PAC");
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(AutoService.class.getName(), start.getComponent().getClassName());
        assertEquals("START", start.getAction());
        assertEquals("{\"k\":1}", start.getStringExtra("data"));
        assertEquals("PAC", start.getStringExtra("scriptType"));
        activity.jsBridge.updateAppState(false, "{}", "PAC");
        assertEquals("STOP", shadowOf(app).getNextStartedService().getAction());
    }
}
