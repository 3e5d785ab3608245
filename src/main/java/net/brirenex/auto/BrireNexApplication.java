package net.brirenex.auto;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;
import android.webkit.WebView;

import java.io.File;

import unnamed.ActivityMainBinding;
import unnamed.BackgroundTask;
import unnamed.ContainerFactory;
import unnamed.DownloadCallbacks;
import unnamed.DownloaderConfig;
import unnamed.Intrinsics;
import unnamed.LazyHandler;
import unnamed.TranslationManager;
import unnamed.PriorityFactory;
import unnamed.RetryHandler;
import unnamed.ShellHelper;
import unnamed.ToastController;
import unnamed.UpdateDialogs;

public final class BrireNexApplication extends Application {
    public Process logProcess;
    public RetryHandler container;
    public final LazyHandler prefsHolder;

    public BrireNexApplication() {
        prefsHolder = new LazyHandler(new ContainerFactory(8, this));
    }

    /**
     * Throws if called before onCreate assigns container.
     */
    public final RetryHandler getContainer() {
        RetryHandler container = this.container;
        if (container != null) {
            return container;
        }
        Intrinsics.throwUninitializedPropertyAccessException("container");
        throw null;
    }

    /**
     * Any existing logcat process is destroyed first, whether logging stays on or off, so at most
     * one runs.
     */
    public final void startLogging() {
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("net.brirenex.auto", MODE_PRIVATE);
            Intrinsics.checkNotNull(sharedPreferences);
            if (!ShellHelper.isLogEnabled(sharedPreferences)) {
                if (logProcess != null) {
                    logProcess.destroy();
                    logProcess = null;
                }
                return;
            }
            if (logProcess != null) {
                logProcess.destroy();
                logProcess = null;
            }
            String appLogPath = ShellHelper.logFilePath(getFilesDir(), "app-log.txt");
            // Creates an empty file if absent, and leaves an existing one untouched.
            new File(appLogPath).createNewFile();
            final String[] command = new String[] {
                "logcat", "--pid", String.valueOf(android.os.Process.myPid()), "--file", appLogPath
            };
            new File(ShellHelper.logFilePath(getFilesDir(), "script-log.txt")).createNewFile();
            logProcess = new ProcessBuilder(new String[0]).command(command).start();
        } catch (Exception e) {
            Log.e("BrireNexApplication", "[initLog] failed: " + e.getMessage(), e);
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        container = new RetryHandler(this);
        getApplicationContext();
        DownloadCallbacks callbacks = new DownloadCallbacks();
        DownloaderConfig config = DownloaderConfig.instance;
        // Both timeouts are in milliseconds: 20 s each.
        config.connectTimeout = 20000;
        config.readTimeout = 20000;
        config.tag = "PRDownloader";
        config.callbacks = callbacks;
        config.factory = new PriorityFactory(27);
        ActivityMainBinding.initialize();
        startLogging();
        // Missing language defaults to English.
        String lang = ((SharedPreferences) prefsHolder.getValue()).getString("CURRENT_LANGUAGE", "en");
        Intrinsics.checkNotNull(lang);
        UpdateDialogs.setLanguage(this, lang);
        TranslationManager.appContext = getApplicationContext();
        new Thread(new BackgroundTask(1)).start();
        ToastController.disabled = ((SharedPreferences) prefsHolder.getValue()).getBoolean("DISABLE_TOAST", false);
        SharedPreferences prefs = (SharedPreferences) prefsHolder.getValue();
        ShellHelper.isLogEnabled(prefs);
        String processName = Application.getProcessName();
        // Secondary processes get their own WebView data directory, because Android 9+ forbids
        // processes sharing one. This must happen before any WebView use in this process.
        if (!Intrinsics.areEqual(getPackageName(), processName)) {
            WebView.setDataDirectorySuffix(processName);
        }
    }
}
