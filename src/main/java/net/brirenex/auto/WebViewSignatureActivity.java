package net.brirenex.auto;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;

import unnamed.ActivityHelper;
import unnamed.AppContext;
import unnamed.AppSignature;
import unnamed.LazyHandler;
import unnamed.ProcessStreamListener;
import unnamed.RegistryEvent;
import unnamed.ShellExecutor;
import unnamed.ShellHelper;
import unnamed.SystemValueSupplier;
import unnamed.TaskDispatcher;

/**
 * The WebView update screen: installs the provider's apk from the app's files through the shell
 * and shows the command's output lines.
 */
public final class WebViewSignatureActivity extends AppContext {
    public Binding binding;
    public final LazyHandler signatureHolder = new LazyHandler(new SystemValueSupplier(18));

    public static final class Binding {
        public final ScrollView scrollView;
        public final TextView logView;

        public Binding(ScrollView scrollView, TextView logView) {
            this.scrollView = scrollView;
            this.logView = logView;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ActivityHelper.apply(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_signature);
        binding = new Binding((ScrollView) findViewById(R.id.scrollView), (TextView) findViewById(R.id.logView));
        // The apk is expected in the app's files, named after the provider, e.g.
        // files/com.google.android.webview.apk.
        final File apk = new File(getFilesDir(), ((AppSignature) signatureHolder.getValue()).packageName + ".apk");
        appendLog("Installing " + apk.getAbsolutePath());
        ShellExecutor.executor.execute(() -> {
            RegistryEvent result = ShellHelper.installApkm(apk);
            for (String line : result.out) {
                new TaskDispatcher(new ProcessStreamListener(this, 0), 1, line).run();
            }
            for (String line : result.err) {
                new TaskDispatcher(new ProcessStreamListener(this, 1), 1, line).run();
            }
            appendLog("Exit code " + result.code);
        });
    }

    /**
     * Safe from any thread: the line is appended on the UI thread.
     */
    public final void appendLog(String line) {
        runOnUiThread(new TaskDispatcher(this, 18, line));
    }
}
