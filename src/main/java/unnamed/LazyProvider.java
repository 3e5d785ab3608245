package unnamed;

/** Stands for a result given later, once; the listener hears of it. */
public final class LazyProvider {
    public static final Object UNSET = new Object();
    public volatile Object delegate = UNSET;
    public OnResultListener listener;

    public LazyProvider(OnResultListener listener) {
        this.listener = listener;
    }
}
