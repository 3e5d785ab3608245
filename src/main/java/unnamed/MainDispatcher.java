/*
 * Holds the main-thread coroutine dispatcher, read once at class load.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;

/**
 * The main thread's dispatcher.
 */
public final class MainDispatcher {
    public static final CoroutineContext INSTANCE = Dispatchers.getMain();
}
