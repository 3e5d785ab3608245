package unnamed;

import java.util.HashMap;
import java.util.LinkedHashSet;

/**
 * listeners keeps registration order and ignores duplicates. Neither collection is synchronized.
 */
public abstract class ListenerRegistry {
   public final HashMap handlers = new HashMap<>();
   public final LinkedHashSet listeners = new LinkedHashSet<>();

   // Hook for subclasses; does nothing by default.
   public void onReset() {
   }
}
