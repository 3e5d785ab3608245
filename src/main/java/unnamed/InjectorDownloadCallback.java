/*
 * Installs a downloaded zip: checks its MD5 unless the expected hash is empty, moves it to a fixed
 * name in the app's files directory, extracts its first file entry into the target, marks both
 * executable and records the name in preferences. url and tempFile describe where the download
 * comes from and lands; onComplete then reports true only when every step succeeded, false
 * otherwise.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.io.FileInputStream;

import net.brirenex.auto.MainActivity;

/**
 * Keeps a downloaded injector zip (checked against hash) as filesDir/injector, unpacks its first file as
 * the executable injFile, remembers LAST_REMOTE_INJECTOR and tells the callback.
 */
public final class InjectorDownloadCallback {
    private final File injFile;
    private final MainActivity activity;
    private final String injector;
    private final int currVer;
    private final String hash;
    private final String testInjector;
    private final DownloadCallback callback;

    public InjectorDownloadCallback(File injFile, MainActivity activity, String injector, int currVer, String hash,
                                    String testInjector, DownloadCallback callback) {
        this.injFile = injFile;
        this.activity = activity;
        this.injector = injector;
        this.currVer = currVer;
        this.hash = hash;
        this.testInjector = testInjector;
        this.callback = callback;
    }

    public String url() {
        return "https://assets.example/" + testInjector + "?v=" + currVer + "&h=" + hash;
    }

    public File tempFile() {
        return new File(activity.getFilesDir(), testInjector);
    }

    public void onComplete(File zip) {
        boolean ok = false;
        if (zip != null) {
            try {
                // An empty expected hash skips the check; the comparison ignores case, and a
                // download that cannot be read fails whenever a hash is given.
                if (!hash.isEmpty() && !HashUtils.fileHash(zip).equalsIgnoreCase(hash)) {
                    throw new IllegalStateException("Hash mismatch for " + injector);
                }
                File zipFile = new File(activity.getFilesDir(), injector);
                // Any older copy is removed first, since renameTo can fail when the destination
                // already exists.
                zipFile.delete();
                if (!zip.renameTo(zipFile)) {
                    throw new IllegalStateException("Cannot keep " + zipFile);
                }
                // If extraction throws, the renamed zip stays in place but ok remains false.
                unzipFirst(zipFile, injFile);
                zipFile.setExecutable(true);
                injFile.setExecutable(true);
                // Only reached after every earlier step succeeded; apply writes the preference
                // asynchronously.
                activity.prefs.edit().putString("LAST_REMOTE_INJECTOR", injector).apply();
                ok = true;
            } catch (Exception e) {
                Log.e(DownloaderConfig.instance.tag, "injector install failed", e);
            } finally {
                // After a successful rename the downloaded path no longer exists, so this delete
                // only clears a leftover download after a failure.
                zip.delete();
            }
        }
        // Also reached when zip is null, which reports false without touching any file.
        callback.invoke(ok);
    }

    private static void unzipFirst(File zipFile, File target) throws Exception {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
            // Directory entries are skipped; only the first file entry is copied and later entries
            // are ignored.
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                if (!entry.isDirectory()) {
                    try (OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        // ZipInputStream.read returns -1 at the end of the current entry, so the
                        // copy stops there.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    return;
                }
            }
        }
        // Reached when the zip has no entries or only directories; onComplete turns this into
        // false.
        throw new IllegalStateException("Empty injector zip " + zipFile);
    }
}
