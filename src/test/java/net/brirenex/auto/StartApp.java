/*
 * Runs the app end to end in Robolectric: the splash with a version-120 WebView, whichever
 * activity the splash starts, and AutoService with the START action. It then keeps the JVM alive
 * for the configured time while draining the main looper.
 */
package net.brirenex.auto;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not a test): the app as Android starts it, in Robolectric. The device's WebView is
 * a provider of version 120; it stays up for -Dstart.seconds (default 30) so the TCP server can be tried by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.android.webview";
        webView.versionName = "120.0.6099.230";
        ShadowWebView.setCurrentWebViewPackage(webView);
        BrireNexApplication app = (BrireNexApplication) org.robolectric.RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        // If the splash started nothing, it stays on screen. Otherwise the started activity is
        // built from the class named in the intent's component, using that same intent.
        Activity onScreen = next == null ? splash.get()
                : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("On screen: " + onScreen.getClass().getName());
        // The START action is passed through startCommand, as it would be when the service is
        // started for real.
        Robolectric.buildService(AutoService.class, new Intent(app, AutoService.class).setAction("START")).create().startCommand(0, 1);
        // Falls back to 25599 when no socketPort preference has been stored.
        int port = app.getSharedPreferences("net.brirenex.auto", 0).getInt("socketPort", 25599);
        System.out.println("AutoService started, TCP server on 127.0.0.1:" + port);
        // The run time comes from the start.seconds system property, defaulting to 30 seconds.
        long end = System.currentTimeMillis() + 1000L * Long.getLong("start.seconds", 30L);
        while (System.currentTimeMillis() < end) {
            // Idles every 200 ms so work posted to the main thread keeps running while the TCP
            // server is tried by hand.
            ShadowLooper.idleMainLooper();
            Thread.sleep(200);
        }
    }
}
