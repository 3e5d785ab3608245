package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Moves a finished download to its place and tells the callback whether that worked.
 */
public final class DownloadListener {
    private final DownloadCallback callback;
    private final File target;

    public DownloadListener(DownloadCallback callback, Context context, File target, int index) {
        this.callback = callback;
        this.target = target;
    }

    public void onDone(File file) {
        target.delete();
        callback.invoke(file.renameTo(target));
    }

    public void onError(Throwable error) {
        callback.invoke(false);
    }
}
