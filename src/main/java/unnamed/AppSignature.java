package unnamed;

/**
 * The expected signing certificate of a WebView provider: sha1 is lowercase hex, null when not
 * known.
 */
public final class AppSignature {
    public final String packageName;
    public final String sha1;

    public AppSignature(String packageName, String sha1) {
        this.packageName = packageName;
        this.sha1 = sha1;
    }
}
