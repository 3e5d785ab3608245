package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

public final class EmptyReadOnlyMap extends AbstractMap {
    public static final EmptyReadOnlyMap INSTANCE = new EmptyReadOnlyMap();

    @Override
    public Set entrySet() {
        return Collections.emptySet();
    }
}
