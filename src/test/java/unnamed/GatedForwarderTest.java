/*
 * Checks that GatedForwarder passes events to its delegate until its cancelled flag is set, and
 * that it reports itself as an event handler keyed by NodeKeys.GATED_FORWARDER.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class GatedForwarderTest {
    @Test
    public void forwardsEventsUntilCancelled() {
        List<InputEvent> received = new ArrayList<>();
        GatedForwarder forwarder = new GatedForwarder();
        forwarder.delegate = received::add;
        InputEvent first = new InputEvent();

        forwarder.onEvent(first);
        // Setting cancelled between the two events means only the first should reach the list.
        forwarder.cancelled = true;
        forwarder.onEvent(new InputEvent());

        assertEquals(List.of(first), received);
        assertTrue(forwarder.handlesEvents());
        assertSame(NodeKeys.GATED_FORWARDER, forwarder.getValue());
        assertSame(forwarder, forwarder.getNode());
    }
}
