/*
 * Captures one position change and replays it to each listener passed to accept, which must be a
 * Player.Listener or the cast fails.
 */
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

public final class DispatchAction implements ListenerSet.Event {
    public final byte reason;
    public final Player.PositionInfo oldPosition;
    public final Player.PositionInfo newPosition;

    public DispatchAction(int reason, Player.PositionInfo oldPosition, Player.PositionInfo newPosition) {
        // Narrowed to a byte, so reasons outside -128..127 wrap around.
        this.reason = (byte) reason;
        this.oldPosition = oldPosition;
        this.newPosition = newPosition;
    }

    @Override
    public final void invoke(Object obj) {
        ((Player.Listener) obj).onPositionDiscontinuity(this.oldPosition, this.newPosition, this.reason);
    }
}
