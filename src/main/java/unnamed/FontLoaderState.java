package unnamed;

import java.util.concurrent.Executor;

/** Loads a font on its executor (set under lock) and reports to the registered handler. */
public abstract class FontLoaderState {
    public final Object lock = new Object();
    public Executor executor;

    public abstract void register(FontResultHandler handler);
}
