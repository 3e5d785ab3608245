package unnamed;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One download of url into dirPath/name, checked against hash when one is given.
 */
public final class DownloadRequest {
    public final String url;
    public final String name;
    public final String hash;
    public String dirPath;
    public final List<DownloadListener> listeners;

    public DownloadRequest(String url, String name, String hash, String dirPath, List<DownloadListener> listeners) {
        this.url = url;
        this.name = name;
        this.hash = hash;
        this.dirPath = dirPath;
        this.listeners = new ArrayList<>(listeners);
    }

    /** Downloads on a background thread and tells each listener the file or the error. */
    public void start() {
        new Thread(() -> {
            File file = new File(dirPath, name);
            try {
                DownloaderConfig.instance.callbacks.fetch(url, file);
                if (hash != null && !HashUtils.fileHash(file).equalsIgnoreCase(hash)) {
                    file.delete();
                    throw new IOException("Hash mismatch for " + name);
                }
                for (DownloadListener listener : listeners) {
                    listener.onDone(file);
                }
            } catch (Exception e) {
                Log.e(DownloaderConfig.instance.tag, "download failed: " + url, e);
                for (DownloadListener listener : listeners) {
                    listener.onError(e);
                }
            }
        }, "download").start();
    }
}
