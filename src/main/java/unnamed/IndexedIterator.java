package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Walks a list by index.
 */
public final class IndexedIterator implements Iterator<Object> {
    public final List<?> list;
    /**
     * Position of the next element; it starts at 0 and grows by one per next, so a list that
     * shrinks below it simply ends the iteration.
     */
    public int index;

    public IndexedIterator(List<?> list) {
        this.list = list;
    }

    @Override
    public boolean hasNext() {
        return index < list.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return list.get(index++);
    }
}
