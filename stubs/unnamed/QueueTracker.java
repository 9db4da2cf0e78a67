// Stands in for DefaultAnalyticsCollector.MediaPeriodQueueTracker (private): the playing, reading and current periods.
package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.source.MediaSource;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.Objects;

public final class QueueTracker {
    public final Timeline.Period period = new Timeline.Period();
    public ImmutableList<MediaSource.MediaPeriodId> queue = ImmutableList.of();
    public ImmutableMap<MediaSource.MediaPeriodId, Timeline> timelines = ImmutableMap.of();
    public MediaSource.MediaPeriodId playingPeriod;
    public MediaSource.MediaPeriodId readingPeriod;
    public MediaSource.MediaPeriodId currentPeriod;

    /** The queued period the player plays now, or null. */
    public static MediaSource.MediaPeriodId resolveCurrentPeriod(Player player, ImmutableList<MediaSource.MediaPeriodId> queue,
            MediaSource.MediaPeriodId playingPeriod, Timeline.Period period) {
        Timeline timeline = player.getCurrentTimeline();
        int periodIndex = player.getCurrentPeriodIndex();
        Object periodUid = timeline.isEmpty() ? null : timeline.getUidOfPeriod(periodIndex);
        int nextAdGroup = player.isPlayingAd() || timeline.isEmpty() ? C.INDEX_UNSET
                : timeline.getPeriod(periodIndex, period).getAdGroupIndexAfterPositionUs(
                        Util.msToUs(player.getCurrentPosition()) - period.getPositionInWindowUs());
        for (MediaSource.MediaPeriodId id : queue) {
            if (matches(id, periodUid, player, nextAdGroup)) {
                return id;
            }
        }
        return queue.isEmpty() && playingPeriod != null && matches(playingPeriod, periodUid, player, nextAdGroup) ? playingPeriod : null;
    }

    private static boolean matches(MediaSource.MediaPeriodId id, Object periodUid, Player player, int nextAdGroup) {
        if (!id.periodUid.equals(periodUid)) {
            return false;
        }
        return player.isPlayingAd()
                ? id.adGroupIndex == player.getCurrentAdGroupIndex() && id.adIndexInAdGroup == player.getCurrentAdIndexInAdGroup()
                : id.adGroupIndex == C.INDEX_UNSET && id.nextAdGroupIndex == nextAdGroup;
    }

    /** Keeps, for each tracked period, the timeline it belongs to. */
    public void update(Timeline preferred) {
        ImmutableMap.Builder<MediaSource.MediaPeriodId, Timeline> builder = ImmutableMap.builder();
        if (queue.isEmpty()) {
            add(builder, playingPeriod, preferred);
            if (!Objects.equals(readingPeriod, playingPeriod)) {
                add(builder, readingPeriod, preferred);
            }
            if (!Objects.equals(currentPeriod, playingPeriod) && !Objects.equals(currentPeriod, readingPeriod)) {
                add(builder, currentPeriod, preferred);
            }
        } else {
            for (MediaSource.MediaPeriodId id : queue) {
                add(builder, id, preferred);
            }
            if (!queue.contains(currentPeriod)) {
                add(builder, currentPeriod, preferred);
            }
        }
        // Repeated period ids keep their last timeline here, but Media3's tracker builds this map
        // with buildOrThrow, which throws on a repeated id.
        timelines = builder.buildKeepingLast();
    }

    private void add(ImmutableMap.Builder<MediaSource.MediaPeriodId, Timeline> builder, MediaSource.MediaPeriodId id, Timeline preferred) {
        if (id == null) {
            return;
        }
        Timeline timeline = preferred.getIndexOfPeriod(id.periodUid) != C.INDEX_UNSET ? preferred : timelines.get(id);
        if (timeline != null) {
            builder.put(id, timeline);
        }
    }
}
