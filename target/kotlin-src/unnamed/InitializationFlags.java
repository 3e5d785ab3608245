package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide flag, false at start. compareAndSet lets exactly one thread claim it.
 */
public abstract class InitializationFlags {
   public static final AtomicBoolean started = new AtomicBoolean(false);
}
