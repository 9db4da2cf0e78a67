/*
 * Exercises small pieces that plug into Guava: a reversed Ordering, two list views that map
 * elements through a function, an iterator wrapper, and a function type used where Guava expects a
 * Function. Each test checks a piece against plain Java collections or Guava's own results.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import org.junit.Test;

public class GuavaPiecesTest {

    @Test
    public void reverseOrderingSortsBackwardsAndMatchesGuavaReverse() {
        Ordering forward = Ordering.usingToString();
        ReverseOrdering reverse = new ReverseOrdering(forward);
        // usingToString orders "1", "2", "3" as text, so the reversed sort must give 3, 2, 1.
        List<Integer> list = new ArrayList<>(Arrays.asList(2, 3, 1));
        list.sort(reverse);
        assertEquals(Arrays.asList(3, 2, 1), list);
        // Reversing the reverse hands back the very ordering it wraps, not a new object.
        assertSame(forward, reverse.reverse());
        Ordering guava = forward.reverse();
        // toString and hashCode must match those of Guava's own forward.reverse().
        assertEquals(guava.toString(), reverse.toString());
        assertEquals(guava.hashCode(), reverse.hashCode());
        assertEquals(reverse, new ReverseOrdering(forward));
    }

    @Test
    public void iteratorAdapterMapsBothWaysAndIsReadOnly() {
        List<Integer> from = Arrays.asList(1, 2, 3);
        Function<Object, Object> times10 = n -> (Integer) n * 10;
        // The LinkedList-backed sequential view and the random-access view are put through the
        // same walk.
        for (List list : new List[] {new TransformingSequentialList(new LinkedList<>(from), times10), new TransformingRandomAccessList(from, times10)}) {
            // Starting at index 1 over [1, 2, 3] times 10, next yields 20 then 30; previous then
            // steps back over 30 and leaves the cursor at 2, so previousIndex is 1.
            ListIterator it = list.listIterator(1);
            assertEquals(1, it.nextIndex());
            assertEquals(20, it.next());
            assertEquals(30, it.next());
            assertFalse(it.hasNext());
            assertEquals(30, it.previous());
            assertEquals(1, it.previousIndex());
            assertTrue(it.hasPrevious());
            // The iterator is read-only: set and add both throw.
            assertThrows(UnsupportedOperationException.class, () -> it.set(0));
            assertThrows(UnsupportedOperationException.class, () -> it.add(0));
        }
    }

    @Test
    public void iteratorWrapperForwardsElementsAndRemoval() {
        List<String> backing = new ArrayList<>(Arrays.asList("a", "b"));
        // remove is passed through to the ArrayList iterator, so "a" leaves the backing list.
        Iterator<?> it = new IteratorWrapper(backing.iterator());
        assertEquals("a", it.next());
        it.remove();
        assertEquals("b", it.next());
        assertFalse(it.hasNext());
        assertEquals(List.of("b"), backing);
    }

    @Test
    public void valueMapperServesAsAGuavaFunction() {
        ValueMapper upper = from -> ((String) from).toUpperCase();
        // A method reference lets the ValueMapper act as the Guava Function that Lists.transform
        // takes.
        assertEquals(List.of("A", "B"), Lists.transform(List.of("a", "b"), upper::apply));
    }
}
