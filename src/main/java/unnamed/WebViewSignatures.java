package unnamed;

public final class WebViewSignatures {
    /**
     * The expected signature of the WebView provider packageName (Google's WebView when null).
     * The expected fingerprints per provider are not known here, so sha1 is null.
     */
    public static AppSignature expected(String packageName) {
        return new AppSignature(packageName != null ? packageName : "com.google.android.webview", null);
    }
}
