/*
 * Runs ActionRunnable2 in kinds 0, 1, 3, 4, 5, 6, 7, 8 and 11 against Robolectric or real library
 * objects, and checks what each kind does. The kinds close a text toolbar session, release an
 * audio track, load emoji metadata, give a player a log session id, complete a future, update a
 * player's period queue, forward a media source event and sync a surface. Listeners and callbacks
 * append to the shared seen list, and the assertions compare it in order. Each test builds its own
 * objects and reads back fields or states afterwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.metrics.LogSessionId;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.SurfaceView;
import android.view.View;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.platform.actionmodecallback.TextActionModeCallback;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;
import androidx.media3.common.C;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActionRunnable2Test {
    /**
     * The Robolectric application, used to build views, audio tracks and players.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test method, so this list starts empty in every test.
     */
    private final List<Object> seen = new ArrayList<>();

    /**
     * Only onAudioTrackReleased records anything ("released"). The audio release test uses it
     * directly, and the surface test wraps it in a TaskRunnable.
     */
    private AudioSink.Listener audioListener() {
        return new AudioSink.Listener() {
            @Override public void onPositionDiscontinuity() { }
            @Override public void onUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) { }
            @Override public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) { }
            @Override public void onAudioTrackReleased(AudioSink.AudioTrackConfig config) { seen.add("released"); }
        };
    }

    @Test
    public void toolbarWithoutAnActionModeClosesTheSession() {
        ToolbarHost host = new ToolbarHost(new View(context));
        // Only the rect is given; the other callback arguments are null.
        TextActionModeCallback callback = new TextActionModeCallback(null, new Rect(0, 0, 10, 10), null, null, null, null, null);
        // The host has no action mode, so kind 0 must close the given session, whose lambda
        // records "closed".
        new ActionRunnable2(host, callback, (androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession) () -> seen.add("closed"), (byte) 0).run();
        assertNull(host.actionMode);
        assertEquals(Arrays.asList("closed"), seen);
    }

    @Test
    public void audioTrackReleaseTellsTheListenerAndShutsTheLastReleaseThreadDown() {
        // A 44.1 kHz, 16-bit stereo track with a 4096-byte buffer.
        AudioTrack track = new AudioTrack.Builder().setBufferSizeInBytes(4096).setAudioFormat(new AudioFormat.Builder()
                .setSampleRate(44100).setEncoding(AudioFormat.ENCODING_PCM_16BIT).setChannelMask(AudioFormat.CHANNEL_OUT_STEREO).build()).build();
        // With one pending release, this release is the last one outstanding, so afterwards the
        // executor is expected to be shut down and the static field cleared.
        AudioReleaseScheduler.pendingReleaseCount = 1;
        java.util.concurrent.ExecutorService executor = Executors.newSingleThreadExecutor();
        AudioReleaseScheduler.releaseExecutor = executor;
        // Kind 1 gets a main-looper handler, and the idle below runs anything it posted there
        // before the checks.
        new ActionRunnable2(track, new Handler(Looper.getMainLooper()), audioListener(), (byte) 1).run();
        shadowOf(Looper.getMainLooper()).idle();
        // A released track reports STATE_UNINITIALIZED.
        assertEquals(AudioTrack.STATE_UNINITIALIZED, track.getState());
        assertEquals(Arrays.asList("released"), seen);
        assertTrue(executor.isShutdown());
        assertNull(AudioReleaseScheduler.releaseExecutor);
    }

    @Test
    public void emojiLoadWithoutAFontProviderFailsAndShutsTheExecutorDown() {
        ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
        // Robolectric offers no emoji font provider, so only onFailed runs, with the message
        // checked below. The single-thread pool must be shut down afterwards.
        new ActionRunnable2(context, new EmojiCompat.MetadataRepoLoaderCallback() {
            @Override public void onLoaded(MetadataRepo metadataRepo) { seen.add(metadataRepo); }
            @Override public void onFailed(Throwable throwable) { seen.add(throwable.getMessage()); }
        }, executor, (byte) 3).run();
        assertEquals(Arrays.asList("EmojiCompat font provider not available on this device."), seen);
        assertTrue(executor.isShutdown());
    }

    @Test
    public void metricsListenerGivesThePlayerItsLogSessionId() {
        ExoPlayer player = new ExoPlayer.Builder(context).build();
        // After kind 4 runs, this player id must no longer hold LOG_SESSION_ID_NONE.
        PlayerId playerId = new PlayerId("test");
        new ActionRunnable2(context, player, playerId, (byte) 4).run();
        assertNotEquals(LogSessionId.LOG_SESSION_ID_NONE, playerId.getLogSessionId());
        // Frees the player's internal threads.
        player.release();
    }

    @Test
    public void executeAsyncCompletesTheFutureWithTheResultOrTheErrorUnlessCancelled() throws Exception {
        // A shared cancel flag. While it is false, kinds 11 and 5 run their task and complete the
        // completer.
        AtomicBoolean cancelled = new AtomicBoolean();
        // getFuture calls this lambda at once, so run() has settled the future before get. The
        // returned string is only the adapter's debug tag.
        ListenableFuture<Object> called = CallbackToFutureAdapter.getFuture(completer -> {
            // Kind 11 takes a Callable and sets its result, "done", on the future.
            new ActionRunnable2(cancelled, completer, (Callable<String>) () -> "done", (byte) 11).run();
            return "call";
        });
        assertEquals("done", called.get());
        ListenableFuture<Object> failed = CallbackToFutureAdapter.getFuture(completer -> {
            // Kind 5 takes a Runnable. Its exception becomes the future's failure and reaches get
            // as the cause of an ExecutionException.
            new ActionRunnable2(cancelled, completer, (Runnable) () -> { throw new IllegalStateException("broken"); }, (byte) 5).run();
            return "run";
        });
        assertEquals("broken", assertThrows(ExecutionException.class, failed::get).getCause().getMessage());
        // With the flag set, the third run must neither run the task nor complete the future.
        cancelled.set(true);
        ListenableFuture<Object> skipped = CallbackToFutureAdapter.getFuture(completer -> {
            new ActionRunnable2(cancelled, completer, (Runnable) () -> seen.add("ran"), (byte) 5).run();
            return "skipped";
        });
        // Not done means the future was neither set nor failed, and seen stays empty because the
        // task never ran.
        assertFalse(skipped.isDone());
        assertTrue(seen.isEmpty());
    }

    @Test
    public void queueUpdateSetsThePlayingAndReadingPeriods() {
        ExoPlayer player = new ExoPlayer.Builder(context).build();
        AnalyticsDispatcher dispatcher = new AnalyticsDispatcher(player);
        MediaPeriodId a = new MediaPeriodId("a");
        MediaPeriodId b = new MediaPeriodId("b");
        MediaPeriodId c = new MediaPeriodId("c");
        // Kind 6 gets an unbuilt builder holding a and b, plus c. The result is queue [a, b], the
        // first entry a as the playing period, c as the reading period, and the current period
        // left null.
        new ActionRunnable2(new CollectorHolder(dispatcher), ImmutableList.builder().add(a, b), c, (byte) 6).run();
        QueueTracker tracker = dispatcher.queueTracker;
        assertEquals(ImmutableList.of(a, b), tracker.queue);
        assertSame(a, tracker.playingPeriod);
        assertSame(c, tracker.readingPeriod);
        assertNull(tracker.currentPeriod);
        player.release();
    }

    @Test
    public void mediaSourceEventIsForwardedWithItsWindowAndPeriod() {
        MediaPeriodId period = new MediaPeriodId("p");
        MediaLoadData data = new MediaLoadData(C.DATA_TYPE_MEDIA);
        // Only this callback is overridden; it records its three arguments in order.
        MediaSourceEventListener listener = new MediaSourceEventListener() {
            @Override public void onDownstreamFormatChanged(int windowIndex, MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
                seen.addAll(Arrays.asList(windowIndex, mediaPeriodId, mediaLoadData));
            }
        };
        // The pair supplies window index 3 and the period id. Kind 7 passes them and the load data
        // to the owner's listener.
        new ActionRunnable2(new EventSourceWrapper(new EventSourceWrapper.Owner(listener)), Pair.create(3, period), data, (byte) 7).run();
        assertEquals(Arrays.asList(3, period, data), seen);
    }

    @Test
    public void surfaceSyncRunsInvalidateOnlyForAnAttachedSurface() {
        // The first surface is not attached to a window, so no sync group is made and its task
        // does not run.
        SurfaceHelper helper = new SurfaceHelper();
        SurfaceView surface = new SurfaceView(context);
        new ActionRunnable2(helper, surface, new TaskRunnable(audioListener(), (byte) 11), (byte) 8).run();
        assertNull(helper.surfaceSyncGroup);
        // setupActivity creates and resumes an activity, so the surface set as its content is
        // attached.
        Activity activity = Robolectric.setupActivity(Activity.class);
        SurfaceView attached = new SurfaceView(activity);
        activity.setContentView(attached);
        new ActionRunnable2(helper, attached, new TaskRunnable(audioListener(), (byte) 11), (byte) 8).run();
        assertNotNull(helper.surfaceSyncGroup);
        // Only one "released" entry appears, so only the attached surface's task, a kind 11
        // TaskRunnable over the audio listener, ran.
        assertEquals(Arrays.asList("released"), seen);
    }
}
