/*
 * Robolectric tests for the web bridge's shell commands, log and settings exports, package
 * uninstall, hash lookup and download statuses, each run against a freshly set-up MainActivity.
 * Asynchronous results are checked with await, which polls while draining the main looper, so
 * toasts and JavaScript posted to it take effect. fakeTools defines am and pm as functions in the
 * app's shared shell that append their arguments to calls.txt, and the After hook unsets them.
 */
package net.brirenex.auto;

import android.os.Environment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import unnamed.HashUtils;
import unnamed.RegistryEvent;
import unnamed.ShellExecutor;
import unnamed.WebBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShellDownloadTest {
    MainActivity activity;
    WebBridge bridge;
    File files;
    File downloads;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        bridge = activity.jsBridge;
        files = activity.getFilesDir();
        // Exports are expected in the public Downloads directory.
        downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    @After
    public void forgetFakeTools() {
        bridge.runSharedCommand("unset -f am pm");
    }

    static void await(Callable<Boolean> done) throws Exception {
        // Gives up after 200 checks of 50 ms each, about 10 seconds. Idling the main looper on
        // each pass lets posted work run, and the final assert fails the test if the condition
        // never became true.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    void awaitToast(String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()));
    }

    static void write(File f, String text) throws Exception {
        // Creates missing parent directories, such as logs/, so the write cannot fail on a fresh
        // files directory.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes());
    }

    /** am and pm are absent here: shell functions in the app's shared shell record the words they get. */
    File fakeTools() {
        File calls = new File(files, "calls.txt");
        // The calls path is single-quoted for the shell. printf '%s\n' writes each argument on its
        // own line, so an argument with spaces still reads back as one line.
        bridge.runSharedCommand("am() { printf '%s\\n' am \"$@\" >> '" + calls + "'; }; "
                + "pm() { printf '%s\\n' pm \"$@\" >> '" + calls + "'; }");
        return calls;
    }

    @Test
    public void exportLogCopiesLogToDownloadsUnderDatedName() throws Exception {
        File log = new File(files, "logs/app-log.txt");
        write(log, "line 1");
        bridge.exportLog();
        // The export moves the log, so its disappearance marks completion. The copy's name is 8
        // digits, a dash, 6 digits and .txt.
        await(() -> !log.exists());
        File[] out = downloads.listFiles((d, n) -> n.matches("\\d{8}-\\d{6}\\.txt"));
        assertEquals(1, out.length);
        assertEquals("line 1", read(out[0]));
    }

    @Test
    public void exportLogWithoutLogToastsEmpty() throws Exception {
        // No log file has been written in this test, so the export reports that there is nothing
        // to export.
        bridge.exportLogAndNamed("x.txt");
        awaitToast("There is no log to export");
    }

    @Test
    public void exportSettingsMovesTextToDownloads() throws Exception {
        bridge.exportSettingsAndNamed("{\"a\":1}", "my settings.json");
        File out = new File(downloads, "my settings.json");
        awaitToast("Settings exported to " + out);
        assertEquals("{\"a\":1}", read(out));
        // The settings text is first written to tmp-settings.json, and that temporary file must be
        // gone after the move.
        assertFalse(new File(files, "tmp-settings.json").exists());
    }

    @Test
    public void shellCommandsRunAndRestartAppStartsSplash() throws Exception {
        File calls = fakeTools();
        bridge.runCommand("touch '" + files + "/one'");
        bridge.runRootCommand("touch '" + files + "/two'");
        bridge.restartApp();
        // Waits for both files, created through the normal and root command paths, and for the
        // recorded am call from restartApp.
        await(() -> new File(files, "one").exists() && new File(files, "two").exists() && calls.exists());
        assertEquals(Arrays.asList("am", "start", "-S", activity.getPackageName() + "/net.brirenex.auto.SplashActivity"),
                Files.readAllLines(calls.toPath()));
    }

    @Test
    public void unclosedQuoteOrStdinReadLeavesTheShellUsable() throws Exception {
        // A separate shell, not the shared one, closed in finally so a hung or broken shell does
        // not outlive the test.
        ShellExecutor shell = ShellExecutor.open();
        try {
            // An unclosed quote gives a non-zero code, and read with no input gives 1. The next
            // command must still run and return just "ok".
            assertNotEquals(0, within(() -> shell.runCommand("echo 'oops")).code);
            assertEquals(1, within(() -> shell.runCommand("read answer")).code);
            RegistryEvent ok = within(() -> shell.runCommand("echo ok"));
            assertEquals(0, ok.code);
            assertEquals(Arrays.asList("ok"), ok.out);
        } finally {
            shell.close();
        }
    }

    static RegistryEvent within(Supplier<RegistryEvent> call) throws Exception {
        // Runs the call on the common pool with a 10 second limit, so a shell that hangs fails the
        // test with a timeout instead of blocking it.
        return CompletableFuture.supplyAsync(call).get(10, TimeUnit.SECONDS);
    }

    @Test
    public void uninstallSystemPackageKeepsNameOneWord() throws Exception {
        File calls = fakeTools();
        // The name contains spaces, both quote kinds and a dollar sign. It must reach pm as one
        // word in each of the three calls: path, uninstall, path.
        String name = "a b'c\"d $x";
        bridge.uninstallSystemPackage(name);
        List<String> words = Files.readAllLines(calls.toPath());
        assertEquals(Arrays.asList("pm", "path", name, "pm", "uninstall", name, "pm", "path", name), words);
    }

    @Test
    public void failedDownloadsSetFailedAndTellThePage() throws Exception {
        // "00" cannot match a real file hash, so each download ends with status failed. Script
        // versions report under downloadStatuses and the injector reports under installStatus.
        bridge.requestDownload("pacVersion", 3, "00");
        await(() -> "failed".equals(bridge.isDownloading("pacVersion")));
        await(() -> lastJs().matches(".*'downloadStatuses'.*\"status\":\"failed\".*"));
        bridge.requestDownload("injectorVersion", 3, "00");
        await(() -> "failed".equals(bridge.isDownloading("injectorVersion")));
        await(() -> lastJs().matches(".*'installStatus'.*\"status\":\"failed\".*"));
    }

    String lastJs() {
        ShadowLooper.idleMainLooper();
        // Idles first so JavaScript posted to the main looper has been evaluated before the last
        // call is read.
        return shadowOf(activity.binding.webView).getLastEvaluatedJavascript();
    }

    @Test
    public void scriptWithMatchingHashIsNotDownloaded() throws Exception {
        File script = new File(files, unnamed.ShellHelper.getScriptFileName(activity.prefs));
        write(script, "js");
        // The uppercase form of the existing script's hash still counts as a match, and success is
        // reported at once without waiting for a download.
        bridge.requestDownload("pacVersion", 3, HashUtils.fileHash(script).toUpperCase());
        assertEquals("success", bridge.isDownloading("pacVersion"));
        assertTrue(lastJs().matches(".*'downloadStatuses'.*\"status\":\"success\".*"));
    }

    @Test
    public void getHashesGivesEachNamesHash() throws Exception {
        write(new File(files, "a.apk"), "x");
        JSONObject hashes = new JSONObject(bridge.getHashes("[\"a\",\"b\"]"));
        assertEquals(HashUtils.fileHash(new File(files, "a.apk")), hashes.getString("a"));
        // A name with no .apk file maps to an empty string, and only the requested names appear as
        // keys.
        assertEquals("", hashes.getString("b"));
        assertEquals(2, hashes.length());
    }
}
