// Stand-ins for the Media3 internals that the viewer's inlined ExoPlayer.Builder.build() and setMediaItem() touch:
// the builder's private fields, ExoPlayerImpl's private playlist bookkeeping (holders, snapshots, shuffle order,
// playback info masks and the message to the playback thread), OkHttpDataSource.Factory's private fields and the
// private MediaItem constructors. The player itself is a real ExoPlayer: the playlist message hands the sources to it.
package unnamed

import android.content.Context
import android.os.Looper
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.StreamKey
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MaskingMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ShuffleOrder
import com.google.common.base.Supplier
import okhttp3.Call
import java.util.Random

/** OkHttpDataSource.Factory with its call factory and default request properties as fields. */
class SharedFactory : DataSource.Factory {
    @JvmField var client: Call.Factory? = null
    @JvmField var callback: HttpDataSource.RequestProperties? = null

    override fun createDataSource(): DataSource =
        OkHttpDataSource.Factory(client!!).setDefaultRequestProperties(callback?.snapshot ?: emptyMap()).createDataSource()
}

/** ExoPlayer.Builder's fields that build() reads. */
class PlayerBuilder(@JvmField val context: Context) {
    @JvmField var built = false
    @JvmField var mediaSourceFactorySupplier: Supplier<out MediaSource.Factory>? = null
}

/** MediaItem.LocalConfiguration's fields (its constructor is private). */
class LocalConfig(
    @JvmField val uri: android.net.Uri, @JvmField val mimeType: String?, @JvmField val drm: Any?, @JvmField val streamKeys: List<*>,
    @JvmField val subtitles: List<*>, @JvmField val imageDurationMs: Long,
)

/** MediaItem's private constructor, through its builder. */
object PlayerMediaItem {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun create(
        mediaId: String, clipping: MediaItem.ClippingConfiguration, local: LocalConfig?, live: MediaItem.LiveConfiguration,
        metadata: MediaMetadata, request: MediaItem.RequestMetadata,
    ): MediaItem = MediaItem.Builder().setMediaId(mediaId).setClippingConfiguration(clipping).setLiveConfiguration(live)
        .setMediaMetadata(metadata).setRequestMetadata(request).apply {
            if (local != null) setUri(local.uri).setMimeType(local.mimeType).setStreamKeys(local.streamKeys as List<StreamKey>)
                .setSubtitleConfigurations(local.subtitles as List<MediaItem.SubtitleConfiguration>).setImageDurationMs(local.imageDurationMs)
        }.build()
}

/** MediaSourceList.MediaSourceHolder: the source, the masking source over it and the holder's uid. */
class SourceHolder(@JvmField val source: MediaSource, useLazyPreparation: Boolean) {
    @JvmField val mediaSource = MaskingMediaSource(source, useLazyPreparation)
    @JvmField val uid = Any()
}

/** ExoPlayerImpl.MediaSourceHolderSnapshot. */
class HolderSnapshot(@JvmField val uid: Any, @JvmField val source: MaskingMediaSource)

/** ShuffleOrder.DefaultShuffleOrder with the Random it was made from. */
class ShuffleOrderImpl(@JvmField val random: Random) {
    @JvmField var order: ShuffleOrder = ShuffleOrder.DefaultShuffleOrder(0, random.nextLong())

    fun cloneAndInsert(count: Int): ShuffleOrderImpl = ShuffleOrderImpl(random).also { it.order = order.cloneAndInsert(0, count) }
}

/** PlaylistTimeline over the holder snapshots: their windows one after another. */
class PlaylistTimelineImpl(private val snapshots: List<*>, private val shuffleOrder: ShuffleOrderImpl) {
    @JvmField val windowCount: Int = snapshots.sumOf { (it as HolderSnapshot).source.timeline.windowCount }

    fun isEmpty(): Boolean = windowCount == 0

    fun firstWindowIndex(shuffleModeEnabled: Boolean): Int =
        if (isEmpty()) C.INDEX_UNSET else if (shuffleModeEnabled) shuffleOrder.order.firstIndex else 0

    fun uidOf(window: Int): Any = (snapshots.getOrNull(window) as HolderSnapshot?)?.uid ?: NONE

    fun indexOf(uid: Any): Int = snapshots.indexOfFirst { (it as HolderSnapshot).uid == uid }

    companion object {
        @JvmField val NONE = Any()
    }
}

/** PlaybackInfo: the timeline, the playing period, the playback state and the position. */
class PlaybackInfoState(@JvmField val timeline: PlaylistTimelineImpl, periodUid: Any, @JvmField val state: Int, @JvmField val positionUs: Long) {
    @JvmField val periodId = MediaSource.MediaPeriodId(periodUid)
}

/** ExoPlayerImplInternal.MediaSourceListUpdateMessage. */
class SourceListUpdate(@JvmField val holders: List<*>, @JvmField val shuffleOrder: ShuffleOrderImpl, @JvmField val windowIndex: Int, @JvmField val positionUs: Long)

/** ExoPlayerImpl: a real ExoPlayer, with the private bookkeeping of its playlist calls kept here. */
class PlayerImpl private constructor(builder: PlayerBuilder, private val player: ExoPlayer) : ExoPlayer by player {
    constructor(builder: PlayerBuilder) : this(builder, ExoPlayer.Builder(builder.context).setMediaSourceFactory(builder.mediaSourceFactorySupplier!!.get()).build())

    @JvmField val mediaSourceFactory: MediaSource.Factory = builder.mediaSourceFactorySupplier!!.get()
    @JvmField var pendingOperationAcks = 0
    @JvmField val mediaSourceHolderSnapshots = ArrayList<Any>()
    @JvmField val useLazyPreparation = true
    @JvmField var shuffleOrder = ShuffleOrderImpl(Random())
    @JvmField var shuffleModeEnabled = false
    @JvmField var playbackInfo = PlaybackInfoState(PlaylistTimelineImpl(emptyList<Any>(), shuffleOrder), PlaylistTimelineImpl.NONE, ExoPlayer.STATE_IDLE, 0)
    @JvmField val internalPlayer = InternalPlayer()

    fun verifyApplicationThread() = check(Looper.myLooper() == player.applicationLooper) { "Player is accessed on the wrong thread" }

    fun currentWindowIndex(info: PlaybackInfoState): Int = maxOf(0, info.timeline.indexOf(info.periodId.periodUid))

    fun currentPosition(): Long = player.currentPosition

    fun currentPositionUs(info: PlaybackInfoState): Long = info.positionUs

    fun periodPosition(timeline: PlaylistTimelineImpl, windowIndex: Int, positionMs: Long): Pair<Any, Long> =
        Pair(timeline.uidOf(windowIndex), if (positionMs == C.TIME_UNSET) 0L else Util.msToUs(positionMs))

    fun maskTimeline(info: PlaybackInfoState, timeline: PlaylistTimelineImpl, position: Pair<Any, Long>) =
        PlaybackInfoState(timeline, position.first, info.state, position.second)

    fun updatePlaybackInfo(info: PlaybackInfoState, ignored: Int, periodChanged: Boolean, discontinuityReason: Int, positionUs: Long, seekIndex: Int, repeat: Boolean) {
        playbackInfo = info
    }

    fun updatePlayWhenReady(reason: Int, playWhenReady: Boolean) {
        player.playWhenReady = playWhenReady
    }

    /** The playback thread's handler; message 17 (set media sources) gives the holders' sources to the player. */
    inner class InternalPlayer {
        @JvmField val handler = this

        fun obtainMessage(what: Int, obj: Any): Message = Message(what, obj)
    }

    inner class Message(private val what: Int, private val obj: Any) {
        fun sendToTarget() {
            if (what != 17) return
            val update = obj as SourceListUpdate
            player.setMediaSources(update.holders.map { (it as SourceHolder).source }, update.windowIndex, Util.usToMs(update.positionUs))
            player.setShuffleOrder(update.shuffleOrder.order)
        }
    }

    companion object {
        @JvmStatic fun maskPlaybackState(info: PlaybackInfoState, state: Int) = PlaybackInfoState(info.timeline, info.periodId.periodUid, state, info.positionUs)
    }
}
