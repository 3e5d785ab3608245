/*
 * Walks an ArrayBackedMap by index and yields its keys, entries or values according to a mode
 * fixed at construction. The cursor holds the next index, or a negative value once iteration is
 * over. lastReturned is -1 whenever remove() is not allowed. Both next() and remove() compare the
 * map's modCount with the count captured at construction and throw ConcurrentModificationException
 * on a mismatch.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayMapIterator implements Iterator {
   public final ArrayBackedMap target;
   public int expectedModCount;
   public int cursor;
   public int lastReturned;
   public final int mode;
   public final ArrayBackedMap map;

   @Override
   public final boolean hasNext() {
      return this.cursor >= 0;
   }

   @Override
   public final Object next() {
      ArrayBackedMap target = this.target;
      if (target.modCount != this.expectedModCount) {
         throw new ConcurrentModificationException();
      } else if (!this.hasNext()) {
         throw new NoSuchElementException();
      } else {
         this.lastReturned = this.cursor;
         int mode = this.mode;
         Object element;
         // mode 0 yields keys, 1 entries, anything else values
         if (mode != 0) {
            Object other;
            if (mode != 1) {
               other = this.map.valueArray()[this.lastReturned];
            } else {
               other = new MapEntry(this.map, this.lastReturned);
            }

            element = other;
         } else {
            element = this.map.keyArray()[this.lastReturned];
         }

         int nextIndex = this.cursor + 1;
         // With size 3, returning index 2 gives 3, which is not below size, so the cursor becomes
         // -1 and hasNext() reports false.
         if (nextIndex >= target.size) {
            nextIndex = -1;
         }

         this.cursor = nextIndex;
         return element;
      }
   }

   @Override
   public final void remove() {
      ArrayBackedMap target = this.target;
      if (target.modCount != this.expectedModCount) {
         throw new ConcurrentModificationException();
      } else {
         Checks.check("no calls to next() since the last call to remove()", this.lastReturned >= 0);
         // This is raised before removing. If the map's remove moves modCount by the same 32, the
         // iterator's own removal does not trip the check on the next call.
         this.expectedModCount += 32;
         int index = this.lastReturned;
         target.remove(target.keyArray()[index]);
         // The cursor steps back along with the removal. After the last element it is already -1
         // and becomes -2, which hasNext() still treats as finished.
         this.cursor--;
         this.lastReturned = -1;
      }
   }

	public ArrayMapIterator(ArrayBackedMap map, int mode) {
      this.mode = mode;
      this.map = map;
      this.target = this.map;
      this.expectedModCount = this.map.modCount;
      byte initialCursor;
      // An empty map starts finished, so the first next() throws NoSuchElementException.
      if (this.map.isEmpty()) {
         initialCursor = -1;
      } else {
         initialCursor = 0;
      }

      this.cursor = initialCursor;
      this.lastReturned = -1;
   }
}
