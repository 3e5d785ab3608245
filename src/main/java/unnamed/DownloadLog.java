package unnamed;

/**
 * Whether the downloader logs its progress (the user's enableLog_1).
 */
public final class DownloadLog {
    public static volatile boolean enabled;
}
