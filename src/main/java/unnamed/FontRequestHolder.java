package unnamed;

/** A font request and the loader that serves it. */
public final class FontRequestHolder {
    public final Object request;
    public final FontLoaderState callback;

    public FontRequestHolder(Object request, FontLoaderState callback) {
        this.request = request;
        this.callback = callback;
    }
}
