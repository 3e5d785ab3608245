package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Weak references to the registered ListenerRegistry instances.
 */
public final class ListenerList extends ArrayList<WeakReference<ListenerRegistry>> {
}
