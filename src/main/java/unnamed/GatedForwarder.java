/*
 * Forwards each event to delegate until cancelled is set, after which events are dropped. The
 * delegate must be assigned before the first event arrives.
 */
package unnamed;

import androidx.compose.ui.Modifier;

public final class GatedForwarder extends Modifier.Node implements ValueSupplier, EventSink {
    public EventHandler delegate;
    public boolean cancelled;

    @Override
    public final void onEvent(InputEvent event) {
        if (!this.cancelled) {
            this.delegate.handle(event);
        }
    }

    @Override
    public final boolean handlesEvents() {
        return true;
    }

    @Override
    public final Object getValue() {
        return NodeKeys.GATED_FORWARDER;
    }
}
