package unnamed;

/**
 * The downloader's settings: timeouts in milliseconds, the User-Agent tag and the HTTP client.
 */
public final class DownloaderConfig {
    public static final DownloaderConfig instance = new DownloaderConfig();

    public int connectTimeout = 20000;
    public int readTimeout = 20000;
    public String tag = "PRDownloader";
    public DownloadCallbacks callbacks = new DownloadCallbacks();
    public PriorityFactory factory;
}
