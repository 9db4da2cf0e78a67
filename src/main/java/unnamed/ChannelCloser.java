/*
 * Pairs an fe3 source with a rendezvous Channel; close offers Unit to that channel.
 */
package unnamed;

import kotlin.Unit;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

public final class ChannelCloser implements re3 {
    public final fe3 source;
    public final Channel channelIterator;

    public ChannelCloser(fe3 source) {
        this.source = source;
        this.channelIterator = ChannelKt.Channel(0, BufferOverflow.SUSPEND, null);
    }

    @Override // unnamed.re3
    public final void close() {
        channelIterator.offer(Unit.INSTANCE);
    }
}
