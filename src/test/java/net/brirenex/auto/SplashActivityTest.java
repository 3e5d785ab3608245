/*
 * Robolectric tests for SplashActivity's WebView check. A current provider forwards to
 * MainActivity and finishes the splash, a missing or old provider shows updateDialog, and an old
 * provider whose signature does not match shows webViewDialog. webView installs a fake provider
 * package with a given version name. launch sets or clears the provider and then builds the
 * activity. click presses a dialog button and reports the next started activity: its class name,
 * its action plus data for an intent without a component, or null if nothing started.
 */
package net.brirenex.auto;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    static void webView(String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.android.webview";
        info.versionName = versionName;
        ShadowWebView.setCurrentWebViewPackage(info);
    }

    @Test
    public void launcherWithCurrentWebViewOpensMainScreen() {
        webView("120.0.6099.230");
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The app's own launcher intent, so the splash runs as it would from the home screen.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    static ActivityController<SplashActivity> launch(String version, Intent intent) {
        // A null version removes the provider entirely, which is the case that shows the update
        // dialog.
        if (version == null) ShadowWebView.setCurrentWebViewPackage(null); else webView(version);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    static String click(SplashActivity splash, AlertDialog d, int button) {
        d.getButton(button).performClick();
        // Idles the looper so work the button's handler posted has run before the next started
        // activity is read.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(splash.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? next.getAction() + " " + next.getData() : next.getComponent().getClassName();
    }

    @Test
    public void noWebViewShowsUpdateDialogWhoseButtonsWork() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("net.brirenex.auto").putExtra("data", "d1");
        ActivityController<SplashActivity> c = launch(null, launcher);
        SplashActivity splash = c.get();
        // The launcher's "data" extra is saved as startAppData even though a dialog then blocks
        // the way forward.
        assertEquals("d1", splash.getSharedPreferences("net.brirenex.auto", 0).getString("startAppData", null));
        AlertDialog d = splash.updateDialog;
        assertFalse(shadowOf(d).isCancelable());
        assertEquals(splash.getString(R.string.update_webview_title), shadowOf(d).getTitle());
        // The positive button opens the Play Store page for Android System WebView.
        assertEquals(Intent.ACTION_VIEW + " https://play.google.com/store/apps/details?id=com.google.android.webview",
                click(splash, d, AlertDialog.BUTTON_POSITIVE));
        assertEquals(WebViewSignatureActivity.class.getName(), click(splash, d, AlertDialog.BUTTON_NEGATIVE));
        // A pause and resume must keep the same dialog showing, and the set confirms that no
        // second dialog instance was shown.
        c.pause().resume();
        assertTrue(d.isShowing());
        assertEquals(1, new java.util.HashSet<>(ShadowDialog.getShownDialogs()).size());
        c.destroy();
        assertFalse(d.isShowing());
    }

    @Test
    public void oldWebViewSignatureDecidesTheDialog() {
        String update = RuntimeEnvironment.getApplication().getString(R.string.update_webview_title);
        String invalid = RuntimeEnvironment.getApplication().getString(R.string.webview_invalid_signature_title);
        // Version 100 with no installed package info gives the update dialog.
        assertEquals(update, shadowOf(launch("100.0.1", null).get().updateDialog).getTitle());
        // "junk" parses as version 0: no signature is read, so it never matches.
        assertEquals(invalid, shadowOf(launch("junk", null).get().webViewDialog).getTitle());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.android.webview";
        info.signingInfo = Shadow.newInstanceOf(SigningInfo.class);
        shadowOf(info.signingInfo).setSignatures(new Signature[] {new Signature("0102")});
        // Installing the provider package with this signature turns the same version 100 into the
        // invalid-signature dialog.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        SplashActivity splash = launch("100.0.1", null).get();
        assertEquals(invalid, shadowOf(splash.webViewDialog).getTitle());
        assertEquals(WebViewSignatureActivity.class.getName(), click(splash, splash.webViewDialog, AlertDialog.BUTTON_NEGATIVE));
        // The positive button of the signature dialog starts no activity and finishes the splash.
        assertNull(click(splash, splash.webViewDialog, AlertDialog.BUTTON_POSITIVE));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void eachCheckOnResumeShowsItsOwnDialog() {
        String update = RuntimeEnvironment.getApplication().getString(R.string.update_webview_title);
        String invalid = RuntimeEnvironment.getApplication().getString(R.string.webview_invalid_signature_title);
        // The dialog choice is made again on each resume: a missing provider that becomes "junk"
        // shows webViewDialog, and the reverse shows updateDialog.
        ActivityController<SplashActivity> c = launch(null, null);
        c.pause();
        webView("junk");
        c.resume();
        assertTrue(c.get().webViewDialog.isShowing());
        assertEquals(invalid, shadowOf(c.get().webViewDialog).getTitle());
        c = launch("junk", null);
        c.pause();
        ShadowWebView.setCurrentWebViewPackage(null);
        c.resume();
        assertTrue(c.get().updateDialog.isShowing());
        assertEquals(update, shadowOf(c.get().updateDialog).getTitle());
    }
}
