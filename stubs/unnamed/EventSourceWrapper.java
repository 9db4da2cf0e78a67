// Stands in for media3's MediaSourceList.ForwardingEventListener and, as Owner, the MediaSourceList whose event listener it calls.
package unnamed;

import androidx.media3.exoplayer.source.MediaSourceEventListener;

public final class EventSourceWrapper {
    public final Owner owner;

    public EventSourceWrapper(Owner owner) {
        this.owner = owner;
    }

    public static final class Owner {
        public final MediaSourceEventListener eventDispatcher;

        public Owner(MediaSourceEventListener eventDispatcher) {
            this.eventDispatcher = eventDispatcher;
        }
    }
}
