/*
 * Wraps an iterable so that each element goes through function only when next() is called. Each
 * iterator() call starts a fresh pass over source, and hasNext simply asks the underlying
 * iterator.
 */
package unnamed;

import java.util.Iterator;
import java.util.function.Function;

/** source's elements mapped through function, lazily. */
public final class StreamSource implements Iterable<Object> {
    private final Iterable<?> source;
    private final Function<Object, Object> function;

    public StreamSource(Iterable<?> source, Function<Object, Object> function) {
        this.source = source;
        this.function = function;
    }

    @Override
    public Iterator<Object> iterator() {
        Iterator<?> it = source.iterator();
        return new Iterator<Object>() {
            @Override
            public boolean hasNext() {
                return it.hasNext();
            }

            @Override
            public Object next() {
                return function.apply(it.next());
            }
        };
    }
}
