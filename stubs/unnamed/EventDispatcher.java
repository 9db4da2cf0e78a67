// Stands in for the private fields of Media3 ListenerSet (listeners, iterationFinishedEvent, handler).
package unnamed;

import androidx.media3.common.util.HandlerWrapper;
import androidx.media3.common.util.ListenerSet.IterationFinishedEvent;

import java.util.concurrent.CopyOnWriteArraySet;

public final class EventDispatcher {
    public final CopyOnWriteArraySet<ListenerHolder> listeners = new CopyOnWriteArraySet<>();
    public final IterationFinishedEvent notifier;
    public HandlerWrapper handlerWrapper;

    public EventDispatcher(IterationFinishedEvent notifier) {
        this.notifier = notifier;
    }
}
