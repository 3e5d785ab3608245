package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keys are held weakly, so an entry disappears once its key is collected. Iterating needs a manual
 * lock on the map.
 */
public abstract class WeakRegistry {
   public static final Map instances = Collections.synchronizedMap(new WeakHashMap<>());
}
