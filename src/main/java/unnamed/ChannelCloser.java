/*
 * Pairs a CloserSource with a rendezvous Channel; close offers Unit to that channel.
 */
package unnamed;

import kotlin.Unit;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

public final class ChannelCloser implements CloseHandle {
    public final CloserSource source;
    public final Channel channel;

    public ChannelCloser(CloserSource source) {
        this.source = source;
        this.channel = ChannelKt.Channel(0, BufferOverflow.SUSPEND, null);
    }

    @Override // unnamed.CloseHandle
    public final void close() {
        channel.offer(Unit.INSTANCE);
    }
}
