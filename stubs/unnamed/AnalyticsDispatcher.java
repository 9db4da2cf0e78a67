// Stands in for media3's DefaultAnalyticsCollector: its private player and media period queue tracker.
package unnamed;

import androidx.media3.common.Player;

public final class AnalyticsDispatcher {
    public final Player player;
    public final QueueTracker queueTracker = new QueueTracker();

    public AnalyticsDispatcher(Player player) {
        this.player = player;
    }
}
