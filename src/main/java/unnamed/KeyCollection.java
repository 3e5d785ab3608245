/*
 * Presents the keys of a MapBase as a Collection without copying them. Lookups, removals and clear
 * act directly on the backing map, so changes show up in both the view and the map. add and addAll
 * are refused. Keys are reached by position through indexOfKey, keyAt, removeAt and count, and
 * iteration passes the same map and the value 1 to IndexedIterator.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

public final class KeyCollection implements Collection {
    public final MapBase map;

    public KeyCollection(MapBase mapBase) {
        this.map = mapBase;
    }

    /**
     * Always throws, because a key cannot be added without a value; new keys can only come in
     * through the map itself.
     */
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    public final void clear() {
        this.map.clear();
    }

    public final boolean contains(Object obj) {
        // indexOfKey signals an absent key with a negative index.
        return this.map.indexOfKey(obj) >= 0;
    }

    public final boolean containsAll(Collection collection) {
        // An empty argument leaves the loop untouched and returns true.
        for (Object element : collection) {
            if (!contains(element)) {
                return false;
            }
        }
        return true;
    }

    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    public final Iterator iterator() {
        return new IndexedIterator(this.map, 1);
    }

    public final boolean remove(Object obj) {
        IndexMap indexMap = this.map;
        int a = indexMap.indexOfKey(obj);
        if (a < 0) {
            return false;
        }
        indexMap.removeAt(a);
        return true;
    }

    public final boolean removeAll(Collection collection) {
        IndexMap indexMap = this.map;
        int i = indexMap.count;
        boolean z = false;
        int i2 = 0;
        // After a removal, the loop checks the same index again and treats the bound as one
        // smaller. For example, with three keys where the first matches, index 0 is read twice and
        // the bound drops to 2. The result is true only if at least one key was removed.
        while (i2 < i) {
            if (collection.contains(indexMap.keyAt(i2))) {
                indexMap.removeAt(i2);
                i2--;
                i--;
                z = true;
            }
            i2++;
        }
        return z;
    }

    public final boolean retainAll(Collection collection) {
        IndexMap indexMap = this.map;
        int i = indexMap.count;
        boolean z = false;
        int i2 = 0;
        // This is the same step-back loop as removeAll, but with the test inverted: it removes
        // every key that the argument does not contain.
        while (i2 < i) {
            if (!collection.contains(indexMap.keyAt(i2))) {
                indexMap.removeAt(i2);
                i2--;
                i--;
                z = true;
            }
            i2++;
        }
        return z;
    }

    public final int size() {
        return this.map.count;
    }

    public final Object[] toArray() {
        IndexMap indexMap = this.map;
        int i = indexMap.count;
        Object[] objArr = new Object[i];
        for (int i2 = 0; i2 < i; i2++) {
            objArr[i2] = indexMap.keyAt(i2);
        }
        return objArr;
    }

    /**
     * Follows the Collection.toArray(T[]) contract. A new array of the same component type is made
     * when the given one is too small. When it is larger, the slot after the last key is set to
     * null; for example, a length-5 array holding 3 keys gets null at index 3.
     */
    public final Object[] toArray(Object[] objArr) {
        IndexMap indexMap = this.map;
        int length = objArr.length;
        int i = indexMap.count;
        Object[] objArr2 = objArr;
        if (length < i) {
            objArr2 = (Object[]) Array.newInstance(objArr.getClass().getComponentType(), i);
        }
        for (int i2 = 0; i2 < i; i2++) {
            objArr2[i2] = indexMap.keyAt(i2);
        }
        if (objArr2.length > i) {
            objArr2[i] = null;
        }
        return objArr2;
    }
}
