/*
 * Checks that WebViewSignatureActivity runs the install command for files/com.android.webview.apk
 * and writes each output line into binding.logView, tagged [stderr] or [stdout], ending with the
 * exit code.
 */
package net.brirenex.auto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ProcessStreamListener;
import unnamed.TaskDispatcher;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class WebViewSignatureActivityTest {
    @Test
    public void showsTheUpdateCommandsOutputLines() throws Exception {
        SplashActivityTest.webView("100.0.1");
        WebViewSignatureActivity a = Robolectric.buildActivity(WebViewSignatureActivity.class).setup().get();
        // Polls at most 100 × 100 ms, idling the main looper so that posted log lines reach the
        // view.
        for (int i = 0; i < 100 && !a.binding.logView.getText().toString().contains("Exit code"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        String log = a.binding.logView.getText().toString();
        assertTrue(log, log.startsWith("Installing " + a.getFilesDir() + "/com.android.webview.apk\n[stderr]:  "));
        // No pm command exists under the test runtime, so stderr reports it not found and the exit
        // code is non-zero.
        assertTrue(log, log.matches("(?s).*pm: .*not found\n.*"));
        assertTrue(log, log.matches("(?s).*\nExit code [1-9]\\d*\n"));
        // A dispatch with 0 and "ok" appends the line "[stdout]:  ok".
        new TaskDispatcher(new ProcessStreamListener(a, 0), 1, "ok").run();
        ShadowLooper.idleMainLooper();
        assertTrue(a.binding.logView.getText().toString().endsWith("\n[stdout]:  ok\n"));
    }
}
