/*
 * Runs the application's onCreate under Robolectric with the enableLog_1 and DISABLE_TOAST
 * preferences switched on, then checks the side effects. A container must exist, and the
 * downloader singleton must hold 20000 ms connect and read timeouts, its tag and callbacks. The
 * app and script log files must exist under files/logs, the failed logcat start must be logged, a
 * bundled translation must resolve, and the toast switch must be set.
 */
package net.brirenex.auto;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import unnamed.DownloaderConfig;
import unnamed.ToastController;
import unnamed.TranslationManager;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void onCreateConfiguresDownloaderLogsTranslationsAndToasts() {
        BrireNexApplication app = (BrireNexApplication) RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("net.brirenex.auto", 0);
        // commit, not apply, writes the preferences synchronously, so onCreate reads both
        // switches.
        prefs.edit().putBoolean("enableLog_1", true).putBoolean("DISABLE_TOAST", true).commit();
        TranslationManager.translations = new org.json.JSONObject();
        app.onCreate();
        assertNotNull(app.getContainer());
        DownloaderConfig config = DownloaderConfig.instance;
        assertEquals(20000, config.connectTimeout);
        assertEquals(20000, config.readTimeout);
        assertEquals("PRDownloader", config.tag);
        assertNotNull(config.callbacks);
        File logs = new File(app.getFilesDir(), "logs");
        assertTrue(new File(logs, "app-log.txt").isFile());
        assertTrue(new File(logs, "script-log.txt").isFile());
        // No logcat on this host: the failure is logged.
        assertTrue(ShadowLog.getLogsForTag("BrireNexApplication").get(0).msg.startsWith("[initLog] failed"));
        // The key must resolve to its English text, not to the key itself.
        assertEquals("The game is not installed", TranslationManager.getCustomizedTranslation("pogo_not_found"));
        assertTrue(ToastController.disabled);
    }
}
