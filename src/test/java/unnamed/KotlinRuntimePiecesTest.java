/*
 * Checks small runtime-style pieces: a suspend-lambda base, a min function object, a default read
 * from a system property, a map entry view, a list iterator with two index conventions, and a few
 * tiny holders. Each test drives one piece through its public calls and compares the result with
 * values worked out by hand.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import org.junit.Test;

public class KotlinRuntimePiecesTest {
    /**
     * Minimal two-argument lambda on AbstractTypedSource; invoke is a stub and invokeSuspend
     * echoes its input, because only arity and toString are under test.
     */
    static final class Lambda2 extends AbstractTypedSource implements Function2<String, Integer, Object> {
        Lambda2(Continuation completion) {
            super(completion);
        }

        @Override
        public Object invoke(String s, Integer i) {
            return null;
        }

        @Override
        protected Object invokeSuspend(Object result) {
            return result;
        }
    }

    @Test
    public void abstractTypedSourceHasArityTwoAndRendersLikeALambda() {
        // With no completion, toString renders the Function2 signature of the implemented
        // interface.
        Lambda2 lambda = new Lambda2(null);
        assertEquals(2, lambda.getArity());
        assertEquals("Function2<java.lang.String, java.lang.Integer, java.lang.Object>", lambda.toString());
        Continuation completion = new Continuation() {
            public kotlin.coroutines.CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            public void resumeWith(Object result) {
            }
        };
        // Given a completion, toString switches to the continuation form.
        assertTrue(new Lambda2(completion).toString().startsWith("Continuation at "));
    }

    @Test
    public void minIntFunctionTakesTheSmallerIntValue() {
        // 7 and 3.9 become ints 7 and 3, so the result is 3; the fraction is dropped, not rounded.
        assertEquals(3, MinIntFunction.MIN.invoke(7, 3.9));
        assertEquals(-2, MinIntFunction.MIN.invoke(-2, 5));
        assertEquals("min", MinIntFunction.MIN.getName());
    }

    @Test
    public void channelDefaultsReadsTheSystemProperty() {
        // The property is set before defaultBuffer is read and cleared in finally, so other tests
        // do not see it.
        System.setProperty("kotlinx.coroutines.channels.defaultBuffer", "16");
        try {
            assertEquals(16, ChannelDefaults.defaultBuffer);
        } finally {
            System.clearProperty("kotlinx.coroutines.channels.defaultBuffer");
        }
    }

    @Test
    public void mapEntryViewReadsAndWritesItsSlot() {
        MapBuilder map = new MapBuilder();
        // values is left unset; the first setValue is expected to allocate it sized to keys, hence
        // length 2.
        map.keys = new Object[]{"a", "b"};
        MapEntryView entry = new MapEntryView(map, 1);
        // setValue returns the previous value: null on the first write, then 2.
        assertNull(entry.setValue(2));
        assertEquals(2, map.values.length);
        assertEquals(2, entry.setValue(3));
        assertEquals("b=3", entry.toString());
        assertEquals(new AbstractMap.SimpleEntry<>("b", 3), entry);
        // hashCode follows the Map.Entry rule of key hash XOR value hash.
        assertEquals("b".hashCode() ^ 3, entry.hashCode());

        // A read-only map refuses writes, and a bumped modCount makes even a key read throw.
        map.isReadOnly = true;
        assertThrows(UnsupportedOperationException.class, () -> entry.setValue(4));
        map.modCount++;
        assertThrows(ConcurrentModificationException.class, entry::getKey);
    }

    @Test
    public void shiftedListIteratorWalksBothWaysInEitherConvention() {
        // Ids 0 and 1 select the two conventions, and both must behave the same on this walk.
        for (byte id = 0; id <= 1; id++) {
            List<String> list = new ArrayList<>(Arrays.asList("a", "b", "c"));
            // From index 1 over [a, b, c]: next gives b and set turns it into B, then next gives c
            // and previous returns c again.
            ShiftedListIterator it = new ShiftedListIterator(list, 1, id);
            assertEquals(1, it.nextIndex());
            assertEquals("b", it.next());
            it.set("B");
            assertEquals(Arrays.asList("a", "B", "c"), list);
            assertEquals("c", it.next());
            assertFalse(it.hasNext());
            assertEquals("c", it.previous());
            // After remove and add, the list must read [a, x, c], so B is the element removed and
            // x takes its place, leaving nextIndex at 2.
            it.remove();
            it.add("x");
            assertEquals(Arrays.asList("a", "x", "c"), list);
            assertEquals(2, it.nextIndex());
        }
    }

    @Test
    public void actionRunnableRunsItsFunction() {
        int[] calls = {0};
        // run should call the supplied function exactly once.
        new ActionRunnable(() -> calls[0]++, (byte) 1).run();
        assertEquals(1, calls[0]);
    }

    @Test
    public void resourceHolderClosesItsHandle() {
        boolean[] closed = {false};
        // The handle stays open inside the block and is closed by try-with-resources on exit.
        try (ResourceHolder holder = new ResourceHolder(() -> closed[0] = true)) {
            assertFalse(closed[0]);
        }
        assertTrue(closed[0]);
    }

    @Test
    public void smallHoldersComputeTheirResults() {
        // AlwaysTrueFilter accepts an arbitrary target, and Counter prints its value as decimal
        // text.
        assertTrue(AlwaysTrueFilter.INSTANCE.accept(new FilterTarget() {}));
        Counter counter = new Counter();
        counter.value = 42;
        assertEquals("42", counter.toString());
    }
}
