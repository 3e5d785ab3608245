/*
 * Drives AutoService through Robolectric intents and checks what it does to the device, the game
 * and the app. fakeTools defines shell functions am, input and app_process in the shared shell;
 * each appends its call's words, joined by '|', to calls.txt, so count can match exact commands.
 * send builds the service once and reuses its controller for later intents, idling the main looper
 * after each start, while background work is awaited by polling. setUp resets the static state and
 * preferences, and tearDown destroys the service and removes the functions.
 */
package net.brirenex.auto;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import unnamed.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AutoServiceTest {
    /**
     * COORDS holds one default base entry with two coordinates, and the tests expect "1,2" as the
     * first teleport target.
     */
    static final String GAME = "com.example.game", COORDS = "[{\"isDefault\":true,\"coordinates\":[\"1,2\",\"3,4\"]}]";
    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = app.getSharedPreferences("net.brirenex.auto", 0);
    ServiceController<AutoService> ctl;
    AutoService svc;
    /**
     * A field initializer runs when JUnit builds the instance for each test, before setUp, so the
     * functions exist before any service starts.
     */
    File calls = fakeTools(app.getFilesDir());

    @Before
    public void setUp() {
        // Both values are static and outlive a test, so each test sets them again.
        Log2.enabled = true;
        PrefsHelper.fallbackOption = null;
        prefs.edit().putString("pogoPackageName", GAME).putInt("socketPort", 0).commit();
    }

    @After
    public void tearDown() {
        if (ctl != null) ctl.destroy();
        // The functions are removed after each test; fakeTools redefines them when the next test
        // instance is built.
        ShellExecutor.sharedShell().run("unset -f rec am input app_process");
    }

    /** The device's am, input and app_process: shell functions in the app's shared shell record each call. */
    static File fakeTools(File dir) {
        File f = new File(dir, "calls.txt");
        // rec writes each argument followed by '|' and then a newline, so "input tap 10 21" is
        // stored as the line input|tap|10|21|; app_process records $CLASSPATH first.
        ShellExecutor.sharedShell().run("rec() { printf '%s|' \"$@\" >> '" + f + "'; echo >> '" + f + "'; }; am() { rec am \"$@\"; }; "
                + "input() { rec input \"$@\"; }; app_process() { rec \"$CLASSPATH\" app_process \"$@\"; }");
        return f;
    }

    /** How often the command of these words was run. */
    static long count(File f, String... words) {
        try {
            // A line counts only if it equals the words joined by '|' plus a trailing '|', so
            // longer or partial commands never match; a missing or unreadable file counts as 0.
            return Files.readAllLines(f.toPath()).stream().filter((String.join("|", words) + "|")::equals).count();
        } catch (Exception e) {
            return 0;
        }
    }

    long scriptStarts() {
        // A script launch is a MAIN/LAUNCHER start of the game that carries the script file path
        // in the "script" extra.
        return count(calls, "am", "start", "-a", "android.intent.action.MAIN", "-c", "android.intent.category.LAUNCHER",
                "-p", GAME, "--es", "script", app.getFilesDir() + "/" + ShellHelper.getScriptFileName(prefs));
    }

    long relaunches() {
        // A relaunch is an am start of the app's SplashActivity.
        return count(calls, "am", "start", app.getPackageName() + "/net.brirenex.auto.SplashActivity");
    }

    long forceStops() {
        return count(calls, "am", "force-stop", GAME);
    }

    AutoService send(String action, String data) {
        Intent i = new Intent(app, AutoService.class).setAction(action).putExtra("data", data);
        // The first call builds and creates the service; later calls reuse the same controller
        // with the new intent, so service state carries over between sends.
        ctl = ctl == null ? Robolectric.buildService(AutoService.class, i).create() : ctl.withIntent(i);
        svc = ctl.startCommand(0, 1).get();
        // Runs work posted to the main looper, such as toasts, before the caller asserts.
        ShadowLooper.idleMainLooper();
        return svc;
    }

    AutoService act(String json) {
        return send("DoAction", json);
    }

    static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    static void await(BooleanSupplier c) throws InterruptedException {
        // Polls up to 100 times at 100 ms, about ten seconds, idling the main looper each round,
        // then asserts the condition so a timeout fails the test.
        for (int i = 0; i < 100 && !c.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(c.getAsBoolean());
    }

    String lastTeleport() {
        List<Intent> b = shadowOf(app).getBroadcastIntents();
        // Only the most recent broadcast is checked, and it must be the teleport action aimed at
        // the game package.
        Intent t = b.get(b.size() - 1);
        assertEquals(TeleportController.ACTION_TELEPORT, t.getAction());
        assertEquals(GAME, t.getPackage());
        return t.getStringExtra("data");
    }

    void autoGrunt() {
        prefs.edit().putString("SCRIPT_TYPE", "AUTO_GRUNT").putString("autoGruntMode", "SCAN_NEARBY")
                .putString("baseCoordinates", COORDS).commit();
    }

    void running() {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, AutoService.class);
        // Registers AutoService as running with the shadow ActivityManager, so code that lists
        // running services finds it.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(info));
    }

    /**
     * START must put the service in the foreground, teleport to the first base coordinate, set the
     * fallback option to "off" and launch the script exactly once.
     */
    @Test
    public void startForegroundsTeleportsAndStartsScript() throws Exception {
        autoGrunt();
        send("START", null);
        assertNotNull(shadowOf(svc).getLastForegroundNotification());
        assertEquals("1,2", lastTeleport());
        assertEquals("off", PrefsHelper.fallbackOption);
        await(() -> scriptStarts() == 1);
    }

    @Test
    public void autoStartAfterDelaysStartThenLaunchesScriptOnce() throws Exception {
        // The page's savePreference stores the delay as an int.
        prefs.edit().putInt("autoStartAfter", 5).commit();
        ScriptManager sm = send("START", null).getScriptManager();
        assertFalse(logged("ScriptManager", "[startScript]"));
        // With autoStartAfter at 5, the script is not started at once and the restart lies more
        // than 240 seconds ahead.
        assertTrue(sm.restartFuture.getDelay(TimeUnit.SECONDS) > 240);
        running();
        // Case 3 runs with the service listed as running. It must relaunch the app, force-stop the
        // game once and pull the restart within 10 seconds, without starting the script.
        new BackgroundActionRunnable(new ServiceTask(svc, 9), "onStartCommand", sm, 3).run();
        await(() -> relaunches() == 1 && forceStops() == 1 && sm.restartFuture.getDelay(TimeUnit.SECONDS) <= 10);
        assertEquals(0, scriptStarts());
        // Running the dispatcher with 16 for the game package leads to exactly one script start.
        new TaskDispatcher(GAME, 16, sm).run();
        await(() -> scriptStarts() == 1);
        ShadowLog.clear();
        // A start with a null intent must start the script and keep the restart within 60 seconds.
        svc.onStartCommand(null, 0, 2);
        assertTrue(logged("ScriptManager", "[startScript]"));
        assertTrue(sm.restartFuture.getDelay(TimeUnit.SECONDS) <= 60);
    }

    /**
     * STOP must open SplashActivity as a new task, leave the foreground and stop the service
     * itself.
     */
    @Test
    public void stopOpensSplashAndStops() {
        send("START", null);
        send("STOP", null);
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(shadowOf(svc).isForegroundStopped());
        assertTrue(shadowOf(svc).isStoppedBySelf());
    }

    /**
     * Only the first ScriptStillAlive teleports; a second with unchanged coordinates adds no
     * broadcast.
     */
    @Test
    public void scriptStillAliveReschedulesAndTeleportsOnNewCoordinates() {
        autoGrunt();
        send("ScriptStillAlive", null);
        assertNotNull(svc.getScriptManager().restartFuture);
        assertEquals("1,2", lastTeleport());
        int sent = shadowOf(app).getBroadcastIntents().size();
        send("ScriptStillAlive", null);
        assertEquals(sent, shadowOf(app).getBroadcastIntents().size());
    }

    @Test
    public void touchAndSwipeSendGestures() throws Exception {
        DisplayMetrics m = Resources.getSystem().getDisplayMetrics();
        // The screen size is fixed so the default swipe can be checked: 540,1500 to 540,900 is
        // half of this width, then 75% and 45% of this height.
        m.widthPixels = 1080;
        m.heightPixels = 2000;
        // x 10.4 and y 20.6 are expected as tap 10 21, the nearest pixels.
        act("{\"action\":\"TOUCH\",\"x\":10.4,\"y\":20.6}");
        act("{\"action\":\"SWIPE\",\"x1\":1,\"y1\":2,\"x2\":3,\"y2\":4}");
        act("{\"action\":\"SWIPE\"}");
        // The sum must reach 3, one recorded call for each of the three gestures.
        await(() -> count(calls, "input", "tap", "10", "21") + count(calls, "input", "swipe", "1", "2", "3", "4")
                + count(calls, "input", "swipe", "540", "1500", "540", "900") == 3);
    }

    @Test
    public void touchesReachTheDeviceInTheOrderSent() throws Exception {
        List<String> sent = new java.util.ArrayList<>();
        // Twelve taps are sent back to back, and the file must list exactly these lines in this
        // order.
        for (int i = 1; i <= 12; i++) {
            act("{\"action\":\"TOUCH\",\"x\":" + i + ",\"y\":1}");
            sent.add("input|tap|" + i + "|1|");
        }
        // The test waits for the last tap and then compares the whole file line by line.
        await(() -> count(calls, "input", "tap", "12", "1") == 1);
        assertEquals(sent, Files.readAllLines(calls.toPath()));
    }

    @Test
    public void teleportNextMovesAndWrapsTeleportSendsData() {
        autoGrunt();
        // With two home coordinates and the index starting at 0, TELEPORT_NEXT moves to index 1
        // ("3,4") and then wraps to 0 ("1,2").
        prefs.edit().putString("homeCoordinates", "[\"1,2\",\"3,4\"]").commit();
        act("{\"action\":\"TELEPORT_NEXT\"}");
        assertEquals("3,4", lastTeleport());
        assertEquals(1, prefs.getInt("CURRENT_COORDINATE_INDEX", -1));
        act("{\"action\":\"TELEPORT_NEXT\"}");
        assertEquals("1,2", lastTeleport());
        assertEquals(0, prefs.getInt("CURRENT_COORDINATE_INDEX", -1));
        // TELEPORT broadcasts its data field unchanged.
        act("{\"action\":\"TELEPORT\",\"data\":\"5,6\"}");
        assertEquals("5,6", lastTeleport());
    }

    @Test
    public void forceStopAndLimitStopTheGameAndService() throws Exception {
        // Reaching a limit stores the message under its key, then force-stops the game and stops
        // the service.
        act("{\"action\":\"STOP_WHEN_REACHED_LIMIT\",\"key\":\"limit_key\",\"type\":\"w\"}");
        assertEquals("limit_key", messages().get(0).key);
        await(() -> forceStops() == 1 && shadowOf(svc).isStoppedBySelf());
        // Clearing the controller makes the next act build a fresh service for FORCE_STOP.
        ctl.destroy();
        ctl = null;
        act("{\"action\":\"FORCE_STOP\"}");
        await(() -> forceStops() == 2 && shadowOf(svc).isStoppedBySelf());
    }

    List<Message> messages() {
        return ((BrireNexApplication) app).container.messagesRepository().getMessagesSince("PAC", 0);
    }

    @Test
    public void restartPogoLimitInsideAndOutsideWindow() throws Exception {
        // The restart limits are set to 3 and 1 before the first restart.
        prefs.edit().putInt("restartPogoCountLimit", 3).putInt("restartPogoCountMinute", 1).commit();
        // restartTimestamps is the handler's own list, so entries added to it here are seen by
        // later restarts.
        List<Long> times = act("{\"action\":\"RESTART_POGO\"}").getActionHandler().restartTimestamps;
        await(() -> relaunches() == 1);
        // Entries 61 and 62 seconds old lie just outside a one-minute window; with them the second
        // restart still relaunches.
        times.add(0, System.currentTimeMillis() - 61000);
        times.add(0, System.currentTimeMillis() - 62000);
        act("{\"action\":\"RESTART_POGO\"}");
        await(() -> relaunches() == 2);
        assertTrue(messages().isEmpty());
        // The third restart is refused: the limit message is stored and toasted, the game is
        // force-stopped, the service stops itself, and no third relaunch happens.
        act("{\"action\":\"RESTART_POGO\"}");
        String text = TranslationManager.getCustomizedTranslation("pogo_restart_limit_exceeded");
        assertEquals("pogo_restart_limit_exceeded", messages().get(0).key);
        await(() -> shadowOf(svc).isStoppedBySelf() && text.equals(ShadowToast.getTextOfLatestToast()) && forceStops() == 3);
        assertEquals(2, relaunches());
    }

    @Test
    public void unknownMessageTypeIsStoredAsInfo() {
        // "x" is not a known type, so the message is stored as info and still toasted.
        act("{\"action\":\"NOTE\",\"key\":\"unable_launch_pogo\",\"type\":\"x\"}");
        assertEquals(MessageType.i, messages().get(0).type);
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherActionReachesHandleAction() {
        // The params object is stored with the message and read back by key.
        act("{\"action\":\"NOTE\",\"key\":\"some_key\",\"type\":\"s\",\"params\":{\"n\":1}}");
        Message m = messages().get(0);
        assertEquals("some_key", m.key);
        assertEquals(1, m.params.optInt("n"));
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scheduledAutoStopAndRestartCheck() throws Exception {
        ScriptManager sm = send("START", null).getScriptManager();
        // Before the service is listed as running, neither the timed stop nor the restart check
        // does anything.
        new DelayedActionRunnable(5, sm).run();
        new BackgroundActionRunnable(null, "x", sm, 3).run();
        // A fixed half-second wait is used, since work that must not happen gives no event to
        // await.
        Thread.sleep(500);
        assertFalse(shadowOf(svc).isStoppedBySelf());
        assertEquals(0, forceStops() + relaunches());
        running();
        // Once the service is listed as running, the check relaunches the app and pulls the
        // restart within 10 seconds.
        new BackgroundActionRunnable(null, "x", sm, 3).run();
        await(() -> relaunches() == 1 && sm.restartFuture.getDelay(TimeUnit.SECONDS) <= 10);
        new TaskDispatcher(GAME, 16, sm).run();
        await(() -> scriptStarts() == 2);
        // The timed stop now stops the service and force-stops the game a second time.
        new DelayedActionRunnable(5, sm).run();
        await(() -> shadowOf(svc).isStoppedBySelf() && forceStops() == 2);
    }

    /**
     * Destroying the service must shut the scheduler down, clear every notification, release the
     * update callback and log that cleanup completed.
     */
    @Test
    public void destroyReleasesEverything() {
        ScriptManager sm = send("START", null).getScriptManager();
        ctl.destroy();
        ctl = null;
        assertTrue(sm.scheduler.isShutdown());
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
        assertTrue(NotificationHelper.notifications.isEmpty());
        assertNull(svc.getActionHandler().updateCallback.value);
        assertTrue(logged("AutoService", "cleanup completed"));
    }
}
