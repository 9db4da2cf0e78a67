/*
 * Pairs an fe3 source with a yr made by BitmapUtils.c(0, 7, null); close passes cp3.a to that yr's
 * u method.
 */
package unnamed;

public final class ChannelCloser implements re3 {
    public final fe3 source;
    public final yr channelIterator;

    public ChannelCloser(fe3 source) {
        this.source = source;
        this.channelIterator = BitmapUtils.c(0, 7, null);
    }

    @Override // unnamed.re3
    public final void close() {
        channelIterator.u(cp3.a);
    }
}
