/*
 * Caches one supplier result using double-checked locking.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Computes its supplier's value once, on first read, and keeps it.
 */
public final class LazyHandler {
    private static final Object UNSET = new Object();
    private Function0<?> supplier;
    /**
     * UNSET marks not yet computed, so a null result is cached too.
     */
    private volatile Object value = UNSET;

    public LazyHandler(Function0<?> supplier) {
        this.supplier = supplier;
    }

    public Object getValue() {
        Object current = value;
        if (current != UNSET) {
            return current;
        }
        synchronized (this) {
            if (value == UNSET) {
                // If the supplier throws, value stays UNSET and the next read retries.
                value = supplier.invoke();
                // Dropping the supplier frees whatever it captured.
                supplier = null;
            }
            return value;
        }
    }

    public boolean isInitialized() {
        return value != UNSET;
    }
}
