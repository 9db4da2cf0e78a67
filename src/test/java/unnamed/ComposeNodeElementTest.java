/*
 * Tests that ComposeNodeElement creates a node bound to whatever its resolver returns for the key,
 * moves that node to a fresh value on update, and compares by key and resolver.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class ComposeNodeElementTest {
    @Test
    public void createAttachesAndUpdateMovesTheNodeToTheNewValue() {
        Key key = new Key() {};
        List<Resolved> values = new ArrayList<>(List.of(new Resolved(), new Resolved()));
        // Each call with the right key takes the next queued Resolved, so the first resolve gets
        // the first value and the second resolve gets the second; any other key yields null.
        Resolver resolver = k -> k == key ? values.remove(0) : null;
        ComposeNodeElement element = new ComposeNodeElement(key, resolver);
        // Both values are captured before create runs, because each resolve removes one from the
        // list.
        Resolved first = values.get(0);
        Resolved second = values.get(1);

        ComposeNodeImpl node = (ComposeNodeImpl) element.create();
        assertSame(first, node.resolved);
        assertEquals(List.of(node), first.nodes);

        // update should take the node out of first's node list and add it to second's.
        element.update(node);
        assertSame(second, node.resolved);
        assertEquals(List.of(), first.nodes);
        assertEquals(List.of(node), second.nodes);
    }

    @Test
    public void equalityFollowsKeyAndResolver() {
        Key key = new Key() {};
        Resolver resolver = k -> new Resolved();
        ComposeNodeElement a = new ComposeNodeElement(key, resolver);
        assertEquals(a, new ComposeNodeElement(key, resolver));
        assertEquals(a.hashCode(), new ComposeNodeElement(key, resolver).hashCode());
        // A different key or a different resolver object breaks equality.
        assertNotEquals(a, new ComposeNodeElement(new Key() {}, resolver));
        assertNotEquals(a, new ComposeNodeElement(key, k -> null));
    }
}
