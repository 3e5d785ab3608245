package unnamed;

import java.util.Iterator;

public abstract class ErrorUtils {
    public static IllegalStateException unexpectedElement(Iterator iterator) {
        return new IllegalStateException("Unexpected element: " + iterator.next());
    }
}
