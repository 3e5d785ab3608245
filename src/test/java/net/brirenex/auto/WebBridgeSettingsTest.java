/*
 * Tests the WebBridge that MainActivity exposes as jsBridge. It covers preference and token
 * storage, how updateConfigs splits a config JSON into typed preferences and a per-script
 * APP_CONFIG_ entry, URL opening, language change, and the device, app and game JSON from
 * getAndroidData. Each test starts a fresh activity. installGame registers a fake game package
 * with Robolectric's package manager so the bridge can find a version, an ABI, a label and an
 * icon. latestToast idles the main looper before reading, because toasts are posted to it.
 */
package net.brirenex.auto;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Base64;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import unnamed.ShellHelper;
import unnamed.ToastController;
import unnamed.TranslationManager;
import unnamed.WebBridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebBridgeSettingsTest {
    MainActivity activity;
    WebBridge bridge;
    SharedPreferences prefs;

    @Before
    public void start() {
        // disabled is static and outlives a test; gameMissing and updateConfigsImportsTypedKeys
        // set it, so it is reset here to keep later toast checks working.
        ToastController.disabled = false;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        bridge = activity.jsBridge;
        prefs = activity.getSharedPreferences("net.brirenex.auto", 0);
        shadowOf(activity).clearNextStartedActivities(); // the battery-exemption prompt
    }

    // The game package (the app's default name) with a receiver of the game's "still" broadcast.
    String installGame() {
        // No package name is stored yet, so this is the package name the bridge itself looks for.
        String pkg = ShellHelper.getPogoPackageName(prefs);
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "0.301.0";
        // Read back as pogoVersionCode 2024 in androidDataDescribesDeviceAppAndGame.
        info.setLongVersionCode(2024);
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = "Game";
        // Gives pogoAbi "arm64-v8a" and pogoIsARM64 true.
        info.applicationInfo.primaryCpuAbi = "arm64-v8a";
        ActivityInfo receiver = new ActivityInfo();
        receiver.packageName = pkg;
        receiver.name = pkg + ".StillReceiver";
        receiver.applicationInfo = info.applicationInfo;
        ShadowPackageManager spm = shadowOf(activity.getPackageManager());
        spm.installPackage(info);
        spm.addOrUpdateReceiver(receiver);
        // The action lives in the game maker's namespace, the package's prefix.
        String action = pkg.substring(0, pkg.lastIndexOf('.')) + ".DetectedStillActivityAction";
        // With this receiver and filter, androidDataDescribesDeviceAppAndGame finds the package as
        // the single entry of pogoPackageNames.
        spm.addIntentFilterForReceiver(new ComponentName(pkg, receiver.name), new IntentFilter(action));
        // A 64 × 64 icon; the bridge returns it as a 32 × 32 PNG.
        spm.setApplicationIcon(pkg, new BitmapDrawable(activity.getResources(),
                Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)));
        return pkg;
    }

    String latestToast() {
        ShadowLooper.idleMainLooper();
        // Returns null when no toast has been shown since the last reset.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void preferencesAndToken() {
        bridge.savePreference("name", "value");
        assertEquals("value", bridge.getPreference("name"));
        bridge.deletePreference("name");
        // Deleting removes the key, so the read gives null rather than an empty string.
        assertNull(bridge.getPreference("name"));
        bridge.setToken("tok");
        assertEquals("tok", prefs.getString("SPONSOR_TOKEN", null));
        bridge.clearToken();
        // clearToken removes SPONSOR_TOKEN rather than storing an empty value.
        assertFalse(prefs.contains("SPONSOR_TOKEN"));
    }

    @Test
    public void savePreferenceJsonKeepsTheValueType() {
        // In the one-argument form, a {key, value} JSON picks the stored type from the parsed
        // value.
        bridge.savePreference("{\"key\":\"s\",\"value\":\"text\"}");
        bridge.savePreference("{\"key\":\"b\",\"value\":true}");
        bridge.savePreference("{\"key\":\"i\",\"value\":7}");
        // 5000000000 exceeds the int maximum of 2147483647, so it parses as a Long and is stored
        // with putLong.
        bridge.savePreference("{\"key\":\"l\",\"value\":5000000000}");
        bridge.savePreference("{\"key\":\"d\",\"value\":1.5}");
        assertEquals("text", prefs.getString("s", null));
        assertTrue(prefs.getBoolean("b", false));
        assertEquals(7, prefs.getInt("i", 0));
        assertEquals(5000000000L, prefs.getLong("l", 0));
        // A JSON fraction parses as a Double, stored as a float.
        assertEquals(1.5f, prefs.getFloat("d", 0), 0f);
    }

    @Test
    public void updateConfigsImportsTypedKeys() throws Exception {
        installGame();
        // A stored DISABLE_TOAST alone is not enough here; the check below shows that the key in
        // the config sets ToastController.disabled.
        bridge.savePreference("{\"key\":\"DISABLE_TOAST\",\"value\":true}");
        // Typed keys such as turnOffScreen, PLAYER_ID, autoStopAfter and enableLog_1 become their
        // own preferences and leave the config. SCRIPT_TYPE becomes "PAC", and pogoVersionName
        // comes from the installed package.
        bridge.updateConfigs("{\"turnOffScreen\":\"SENSOR\",\"PLAYER_ID\":\"p1\",\"autoStopAfter\":30,"
                + "\"enableLog_1\":true,\"catchLocation\":\"1,2\",\"DISABLE_TOAST\":true,\"other\":1}", "PAC");
        assertEquals("PAC", prefs.getString("SCRIPT_TYPE", null));
        assertEquals("0.301.0", prefs.getString("pogoVersionName", null));
        assertEquals("SENSOR", prefs.getString("turnOffScreen", null));
        assertEquals("p1", prefs.getString("PLAYER_ID", null));
        assertEquals(30, prefs.getInt("autoStopAfter", 0));
        assertTrue(prefs.getBoolean("enableLog_1", false));
        assertEquals("1,2", prefs.getString("catchLocation", null));
        assertTrue(ToastController.disabled);
        JSONObject saved = new JSONObject(prefs.getString("APP_CONFIG_PAC", null));
        // Only DISABLE_TOAST, catchLocation and other remain in APP_CONFIG_PAC. catchLocation is
        // both stored on its own and kept in the config.
        assertEquals("[DISABLE_TOAST, catchLocation, other]", sortedKeys(saved));
    }

    /**
     * JSONObject key order is not fixed, so the keys are sorted for a stable comparison.
     */
    static String sortedKeys(JSONObject o) {
        java.util.List<String> keys = new java.util.ArrayList<>();
        o.keys().forEachRemaining(keys::add);
        java.util.Collections.sort(keys);
        return keys.toString();
    }

    @Test
    public void updateConfigsPerScriptType() throws Exception {
        for (String type : new String[] {"PAK", "PAH"}) {
            // For PAK and PAH, throwSpeed and PUSH_NOTIFICATION become preferences and only "x"
            // stays in the saved config.
            bridge.updateConfigs("{\"throwSpeed\":3,\"PUSH_NOTIFICATION\":false,\"x\":1}", type);
            assertEquals("{\"x\":1}", prefs.getString("APP_CONFIG_" + type, null));
            assertEquals(type, prefs.getString("SCRIPT_TYPE", null));
        }
        assertEquals(3, prefs.getInt("throwSpeed", 0));
        assertFalse(prefs.getBoolean("PUSH_NOTIFICATION", true));

        bridge.updateConfigs("{\"x\":1}", "AUTO_GRUNT");
        // Without baseCoordinates, an AUTO_GRUNT update stores "[]".
        assertEquals("[]", prefs.getString("baseCoordinates", null));
        bridge.updateConfigs("{\"baseCoordinates\":[[1.5,2.5]],\"autoGruntMode\":\"SCAN_NEARBY\"}", "AUTO_GRUNT");
        assertEquals("[[1.5,2.5]]", prefs.getString("baseCoordinates", null));
        assertEquals("SCAN_NEARBY", prefs.getString("autoGruntMode", null));
        // For AUTO_GRUNT, baseCoordinates and autoGruntMode are stored on their own and also stay
        // in the config, while unknown keys such as x are not carried over from the previous
        // update.
        assertEquals("[autoGruntMode, baseCoordinates]",
                sortedKeys(new JSONObject(prefs.getString("APP_CONFIG_AUTO_GRUNT", null))));

        bridge.updateConfigs("{\"lastCatchLocation\":{\"lat\":1},\"lastCatchTime\":99,\"y\":2}", "PAS");
        // lastCatchLocation is stored as its JSON text, and lastCatchTime as a long; both leave
        // APP_CONFIG_PAS.
        assertEquals("{\"lat\":1}", prefs.getString("LAST_CATCH_LOCATION", null));
        assertEquals(99L, prefs.getLong("LAST_CATCH_TIME", 0));
        assertEquals("{\"y\":2}", prefs.getString("APP_CONFIG_PAS", null));
    }

    @Test
    public void openUrlStartsBrowsableView() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/a"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.browser";
        browser.activityInfo.name = "org.browser.Main";
        // Registers a browser for the VIEW intent with the BROWSABLE category, so the bridge's
        // intent resolves.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, browser);
        bridge.openUrl("https://example.org/a");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.org/a", started.getDataString());
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void openUrlWithoutHandlerToasts() {
        bridge.openUrl("https://example.org/b");
        // With no handler registered, nothing starts and a toast names the URL.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Unable to open https://example.org/b", latestToast());
    }

    @Test
    public void changeLanguageStoresAppliesAndLoads() {
        // Emptying the texts first makes the English load visible in the assertion below.
        TranslationManager.translations = new JSONObject();
        bridge.changeLanguage("en");
        assertEquals("en", prefs.getString("CURRENT_LANGUAGE", null));
        // The reference is kept so assertSame can show that the failed French load replaced
        // nothing.
        JSONObject en = TranslationManager.translations;
        assertEquals("The game is not installed", en.optString("pogo_not_found"));
        // No translations/fr.json ships: the locale changes, the loaded translations stay.
        bridge.changeLanguage("fr");
        try {
            assertEquals("fr", prefs.getString("CURRENT_LANGUAGE", null));
            assertEquals("fr", Locale.getDefault().getLanguage());
            assertEquals("fr", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
            assertSame(en, TranslationManager.translations);
        } finally {
            // Restores the default locale so other tests still see "en".
            Locale.setDefault(Locale.US);
        }
    }

    @Test
    public void androidDataDescribesDeviceAppAndGame() throws Exception {
        String pkg = installGame();
        // apply() is enough here, because getAndroidData reads the same in-memory preferences.
        prefs.edit().putString("PLAYER_ID", "p1").putBoolean("FORCE_STOP", true)
                .putString("LAST_CATCH_LOCATION", "{\"lat\":1}").putLong("LAST_CATCH_TIME", 99).apply();
        JSONObject data = new JSONObject(bridge.getAndroidData());
        assertTrue(data.getBoolean("isBeta"));
        assertEquals(MainActivity.isArm64(), data.getBoolean("isARM64"));
        assertEquals("en", data.getString("language"));
        assertTrue(data.getBoolean("forceStop"));
        assertEquals("https://assets.example/test-", data.getString("remoteServer"));
        assertEquals("0.301.0", data.getString("pogoVersionName"));
        assertEquals(2024, data.getLong("pogoVersionCode"));
        assertEquals("arm64-v8a", data.getString("pogoAbi"));
        assertTrue(data.getBoolean("pogoIsARM64"));
        assertEquals("5.1.23", data.getString("appVersionName"));
        assertEquals(5123, data.getInt("appVersionCode"));
        JSONArray games = data.getJSONArray("pogoPackageNames");
        assertEquals(1, games.length());
        assertEquals(pkg, games.getJSONObject(0).getString("packageName"));
        assertEquals("Game", games.getJSONObject(0).getString("label"));
        // Flag 0 is Base64.DEFAULT. The PNG decodes to 32 × 32 from the 64 × 64 icon installed
        // above.
        byte[] png = Base64.decode(games.getJSONObject(0).getString("icon"), 0);
        Bitmap icon = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(32, icon.getWidth());
        assertEquals(32, icon.getHeight());
        assertEquals("p1", data.getString("playerId"));
        assertTrue(data.has("lastMessageTime"));
        assertEquals(1, data.getJSONObject("lastCatchLocation").getInt("lat"));
        assertEquals(99, data.getLong("lastCatchTime"));
    }

    @Test
    public void gameMissing() throws Exception {
        // Without the game package, updateConfigs leaves pogoVersionName unset.
        bridge.updateConfigs("{}", "PAC");
        assertFalse(prefs.contains("pogoVersionName"));
        JSONObject data = new JSONObject(bridge.getAndroidData());
        // getAndroidData reports "N/A", an empty package list and no lastCatchTime, and shows a
        // toast that the game is not installed.
        assertEquals("N/A", data.getString("pogoVersionName"));
        assertEquals(0, data.getJSONArray("pogoPackageNames").length());
        assertFalse(data.has("lastCatchTime"));
        assertEquals("The game is not installed", latestToast());
        ShadowToast.reset();
        // Once disabled is set, the same call shows no toast.
        ToastController.disabled = true;
        bridge.getAndroidData();
        assertNull(latestToast());
    }
}
