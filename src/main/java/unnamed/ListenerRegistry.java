/*
 * Pairs a per-instance handler map and an insertion-ordered listener set with a class-wide mode,
 * lock and listener list. Subclasses may override onReset.
 */
package unnamed;

import java.util.HashMap;
import java.util.LinkedHashSet;

public abstract class ListenerRegistry {
   public final HashMap handlers = new HashMap<>();
   public final LinkedHashSet listenerSet = new LinkedHashSet<>();
   public static int mode;
   public static final Object lock = new Object();
   public static final ListenerList listeners = new ListenerList();

   // Hook for subclasses; does nothing by default.
   public void onReset() {
   }
}
