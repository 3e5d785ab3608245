package unnamed;

import java.util.Iterator;
import java.util.stream.IntStream;

/** An IntStream seen as an Iterable (iterated once). */
public final class IterableAdapter implements Iterable<Integer> {
    private final IntStream stream;

    public IterableAdapter(int index, IntStream stream) {
        this.stream = stream;
    }

    @Override
    public Iterator<Integer> iterator() {
        return stream.iterator();
    }
}
