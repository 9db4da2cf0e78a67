/*
 * Captures one position change and replays it to each listener passed to accept, which must be a
 * PlaybackListener or the cast fails.
 */
package unnamed;

public final class DispatchAction implements EventConsumer {
    public final byte reason;
    public final PlaybackPosition oldPosition;
    public final PlaybackPosition newPosition;

    public DispatchAction(int reason, PlaybackPosition oldPosition, PlaybackPosition newPosition) {
        // Narrowed to a byte, so reasons outside -128..127 wrap around.
        this.reason = (byte) reason;
        this.oldPosition = oldPosition;
        this.newPosition = newPosition;
    }

    @Override
    public final void accept(Object obj) {
        ((PlaybackListener) obj).onPositionChanged(this.reason, this.oldPosition, this.newPosition);
    }
}
