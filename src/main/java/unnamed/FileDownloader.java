package unnamed;

import android.util.Log;

import java.io.File;

/**
 * Downloads the injector zip on a background thread and hands the file (null on failure) to its callback.
 */
public final class FileDownloader {
    public static void download(String packageName, InjectorDownloadCallback callback) {
        new Thread(() -> {
            File file = callback.tempFile();
            try {
                if (DownloadLog.enabled) {
                    Log.d(DownloaderConfig.instance.tag, "injector for " + packageName);
                }
                DownloaderConfig.instance.callbacks.fetch(callback.url(), file);
            } catch (Exception e) {
                Log.e(DownloaderConfig.instance.tag, "download failed: " + callback.url(), e);
                file.delete();
                file = null;
            }
            callback.onComplete(file);
        }, "download").start();
    }
}
