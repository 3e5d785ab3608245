package unnamed;

import java.util.HashSet;
import java.util.Set;

/** Results wait in pending until values exists. */
public final class PendingQueue {
    public Set<Object> values;
    public final Set<ResultHolder> pending = new HashSet<>();
}
