package net.brirenex.auto;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.VolumeProvider;
import android.os.PowerManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import unnamed.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreenOffTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = app.getSharedPreferences("net.brirenex.auto", 0);
    /**
     * The file that AutoServiceTest.count later searches for the words each faked tool was called
     * with.
     */
    File calls = AutoServiceTest.fakeTools(app.getFilesDir());

    @Before
    public void setUp() {
        PrefsHelper.fallbackOption = null;
        // Gives the bridge test a game package name that it can resolve once a launcher activity
        // for it is registered.
        prefs.edit().putString("pogoPackageName", "com.example.game").putInt("socketPort", 0).commit();
    }

    @After
    public void tearDown() {
        ShellExecutor.sharedShell().run("unset -f rec am input app_process");
    }

    ServiceController<AutoService> service(String mode) {
        prefs.edit().putString("turnOffScreen", mode).commit();
        // Only create() runs, with no start command, so the turnOffScreen mode must be committed
        // before this call for the assertions that follow to see it.
        return Robolectric.buildService(AutoService.class, new Intent(app, AutoService.class)).create();
    }

    @Test
    public void sensorNearHoldsWakeLockFarReleases() {
        SensorManager sm = app.getSystemService(SensorManager.class);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        // With a maximum range of 5, a reading of 0 counts as near and a reading of 5 counts as
        // far.
        shadowOf(sensor).setMaximumRange(5f);
        shadowOf(sm).addSensor(sensor);
        ServiceController<AutoService> ctl = service("SENSOR");
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        // The wake lock's flags are read by reflection to confirm it is the proximity screen-off
        // kind.
        assertEquals(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, (int) ReflectionHelpers.getField(lock, "mFlags"));
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] {0f}).build());
        assertTrue(lock.isHeld());
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] {5f}).build());
        assertFalse(lock.isHeld());
        // Ends the test near the sensor, so destroy has to release a lock that is held and also
        // unregister the listener.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] {0f}).build());
        ctl.destroy();
        assertFalse(lock.isHeld());
        assertTrue(shadowOf(sm).getListeners().isEmpty());
    }

    @Test
    public void manualVolumeSequenceTurnsScreenOffThenOnWrongKeyRestarts() {
        ServiceController<AutoService> ctl = service("MANUAL");
        // The media session manager is created lazily. Reading it gives the session whose volume
        // provider receives the key presses.
        MediaSessionWrapper session = ((MediaSessionManager) ctl.get().getMediaSessionLazy().getValue()).session;
        assertTrue(session.impl.session.isActive());
        VolumeProvider keys = ReflectionHelpers.getField(session.impl.session, "mVolumeProvider");
        // These six adjustments do not complete the off sequence, so the option stays unset until
        // the seventh press below.
        for (int k : new int[] {1, -1, 1, 1, -1, -1}) keys.onAdjustVolume(k);
        assertNull(PrefsHelper.fallbackOption);
        keys.onAdjustVolume(1);
        assertEquals("off", PrefsHelper.fallbackOption);
        // After the off sequence, a further four-press sequence switches the option back to "on".
        for (int k : new int[] {1, -1, -1, 1}) keys.onAdjustVolume(k);
        assertEquals("on", PrefsHelper.fallbackOption);
        ctl.destroy();
    }

    @Test
    public void offScreenPathWithQuoteRunsQuotedServerCommand() throws Exception {
        // The folder name contains a single quote and a dollar sign, so the count below only
        // passes if the path reaches app_process as one unchanged word.
        File jar = new File(tmp.newFolder("it's $dir"), "scrcpy-server");
        assertTrue(jar.createNewFile());
        prefs.edit().putString("offScreenPath", jar.getPath()).commit();
        ScrcpyLauncher.setOption(prefs, "off");
        // Waits for exactly one app_process call that carries the jar path, "/", the server class
        // and "off".
        AutoServiceTest.await(() -> AutoServiceTest.count(calls, jar.getPath(), "app_process", "/", "com.genymobile.scrcpy.Server", "off") == 1);
        // The fallback option stays unset when the server jar exists at the configured path.
        assertNull(PrefsHelper.fallbackOption);
    }

    @Test
    public void bridgeTurnOffScreenLaunchesGameOrToastsMissing() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.jsBridge.turnOffScreen();
        ShadowLooper.idleMainLooper();
        // Before any launcher activity is registered for the game package, the bridge shows the
        // pogo_not_found toast.
        assertEquals(TranslationManager.getCustomizedTranslation("pogo_not_found"), ShadowToast.getTextOfLatestToast());
        ComponentName game = new ComponentName("com.example.game", "com.example.game.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(game);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // A MAIN/LAUNCHER filter makes the game's activity resolvable, so the second call starts
        // it with am start -W and the fallback option becomes "off".
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(game, filter);
        activity.jsBridge.turnOffScreen();
        AutoServiceTest.await(() -> "off".equals(PrefsHelper.fallbackOption));
        assertEquals(1, AutoServiceTest.count(calls, "am", "start", "-W", "com.example.game/com.example.game.Main"));
    }
}
