/*
 * Exercises small media playback helpers under Robolectric, so framework classes such as
 * AudioDeviceInfo, Looper and Message are usable in a JVM test. Each test builds inputs from real
 * media3 or framework objects and runs one helper. It then compares the output with the matching
 * library type or with a hand-traced expectation. Tests share no state; the profile and input
 * methods only build fixtures.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioProfile;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;

import androidx.media3.common.C;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.Clock;
import androidx.media3.common.util.ListenerSet.IterationFinishedEvent;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.datasource.ByteArrayDataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.metadata.id3.UrlLinkFrame;

import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.AudioProfileBuilder;

@RunWith(RobolectricTestRunner.class)
public class Media3PiecesTest {

    /**
     * Gives every profile the same single 48 kHz sampling rate and no channel index masks, so only
     * format, encapsulation and channel masks vary between profiles.
     */
    private static AudioProfile profile(int format, int encapsulation, int... masks) {
        return AudioProfileBuilder.newBuilder().setFormat(format).setSamplingRates(new int[] {48000})
                .setChannelMasks(masks).setChannelIndexMasks(new int[0]).setEncapsulationType(encapsulation).build();
    }

    @Test
    public void channelMasksOfADeviceSkipEncapsulatedAndUnknownFormatsWidestFirst() {
        // The encapsulated E-AC-3 profile and the MP3 profile contribute nothing to the expected
        // list, so 7.1 and mono are absent; stereo, 5.1 and quad remain.
        AudioDeviceInfo device = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_HDMI).setProfiles(List.of(
                profile(AudioFormat.ENCODING_PCM_16BIT, AudioProfile.AUDIO_ENCAPSULATION_TYPE_NONE,
                        AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.CHANNEL_OUT_5POINT1),
                profile(AudioFormat.ENCODING_E_AC3, AudioProfile.AUDIO_ENCAPSULATION_TYPE_IEC61937,
                        AudioFormat.CHANNEL_OUT_7POINT1_SURROUND),
                profile(AudioFormat.ENCODING_MP3, AudioProfile.AUDIO_ENCAPSULATION_TYPE_NONE, AudioFormat.CHANNEL_OUT_MONO),
                profile(AudioFormat.ENCODING_AC3, AudioProfile.AUDIO_ENCAPSULATION_TYPE_NONE, AudioFormat.CHANNEL_OUT_QUAD)))
                .build();
        // The expected order is 5.1 (six channels), then quad (four), then stereo (two): widest
        // first, independent of the order the profiles were listed in.
        assertEquals(ImmutableList.of(AudioFormat.CHANNEL_OUT_5POINT1, AudioFormat.CHANNEL_OUT_QUAD, AudioFormat.CHANNEL_OUT_STEREO),
                AudioChannelMasks.getSupportedChannelMasks(device));
        assertEquals(ImmutableList.of(AudioFormat.CHANNEL_OUT_STEREO), AudioChannelMasks.DEFAULT_MASKS);
    }

    @Test
    public void profileMasksOnCurrentReleasesHoldTheEighteenLayouts() {
        // Only the size and a sample of five values are checked, not the whole set.
        assertEquals(18, AudioProfileMasks.AUDIO_PROFILE_MASKS.size());
        assertTrue(AudioProfileMasks.AUDIO_PROFILE_MASKS.containsAll(Arrays.asList(12, 252, 6396, 4, 3890172)));
    }

    @Test
    public void deferredRunnableKindsMarkReadyPrepareAndNotifyUntilReleased() {
        PlaybackController controller = new PlaybackController();
        List<PlaybackController> notified = new ArrayList<>();
        controller.callback = notified::add;
        // The byte selects the action: 0 marks the length known, 1 marks the controller prepared,
        // and 2 notifies the callback.
        new DeferredRunnable(controller, (byte) 0).run();
        assertTrue(controller.isLengthKnown);
        new DeferredRunnable(controller, (byte) 1).run();
        assertTrue(controller.prepared);
        new DeferredRunnable(controller, (byte) 2).run();
        // Once released, kind 2 must not notify, so the callback list ends up holding the
        // controller exactly once, from the first kind-2 run.
        controller.released = true;
        new DeferredRunnable(controller, (byte) 2).run();
        assertEquals(List.of(controller), notified);
    }

    @Test
    public void dispatchActionReplaysTheDiscontinuityInListenerOrder() {
        // The two positions differ in indices and times; assertSame below proves the very same
        // objects reach the listener, not equal copies.
        Player.PositionInfo oldPosition = new Player.PositionInfo(null, 0, null, null, 0, 1000, 1000, C.INDEX_UNSET, C.INDEX_UNSET);
        Player.PositionInfo newPosition = new Player.PositionInfo(null, 1, null, null, 1, 0, 0, C.INDEX_UNSET, C.INDEX_UNSET);
        Object[] seen = new Object[3];
        // Only the three-argument onPositionDiscontinuity is overridden, so the action has to call
        // that overload for seen to be filled.
        new DispatchAction(Player.DISCONTINUITY_REASON_SEEK, oldPosition, newPosition).invoke(new Player.Listener() {
            @Override
            public void onPositionDiscontinuity(Player.PositionInfo o, Player.PositionInfo n, int reason) {
                seen[0] = o;
                seen[1] = n;
                seen[2] = reason;
            }
        });
        assertSame(oldPosition, seen[0]);
        assertSame(newPosition, seen[1]);
        assertEquals(Player.DISCONTINUITY_REASON_SEEK, seen[2]);
    }

    /**
     * Opens a byte-array source over the whole array and wraps it as extractor input starting at
     * 0, with the array length as the total length. Every sniff gets its own input, so reads made
     * by one sniff cannot shift the next.
     */
    private static DefaultExtractorInput input(byte[] bytes) throws IOException {
        ByteArrayDataSource source = new ByteArrayDataSource(bytes);
        source.open(new DataSpec(Uri.EMPTY));
        return new DefaultExtractorInput(source, 0, bytes.length);
    }

    @Test
    public void imageExtractorSniffsThePngOrBmpSignatureOfItsKind() throws IOException {
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10};
        byte[] bmp = {'B', 'M', 0, 0, 0, 0};
        // Kind 1 accepts the PNG signature, while kind 0 rejects it but accepts the BMP header, so
        // the byte argument decides which signature is sniffed.
        assertTrue(new ImageExtractor((byte) 1).sniff(input(png)));
        assertFalse(new ImageExtractor((byte) 0).sniff(input(png)));
        assertTrue(new ImageExtractor((byte) 0).sniff(input(bmp)));
    }

    @Test
    public void messageCallbackFlushesPendingFlagsAndRoutesCodesOneToFour() {
        List<Object> delivered = new ArrayList<>();
        IterationFinishedEvent notifier = (listener, flags) -> {
            delivered.add(listener);
            delivered.add(flags);
        };
        // Kind 0 of MessageCallback flushes the dispatcher. The dispatcher's handler wrapper is
        // created on the main looper around that same flush callback.
        EventDispatcher dispatcher = new EventDispatcher(notifier);
        MessageCallback flush = new MessageCallback(dispatcher, (byte) 0);
        dispatcher.handlerWrapper = Clock.DEFAULT.createHandler(Looper.getMainLooper(), flush);
        ListenerHolder pending = new ListenerHolder("a");
        pending.pending = true;
        pending.builder.add(Player.EVENT_IS_PLAYING_CHANGED);
        // This holder is pending too but released, and nothing from it is delivered: the only two
        // entries are holder "a" and its flags.
        ListenerHolder released = new ListenerHolder("b");
        released.pending = true;
        released.released = true;
        dispatcher.listeners.add(pending);
        dispatcher.listeners.add(released);
        // Calling handleMessage directly runs the flush synchronously, without waiting on the
        // looper.
        assertTrue(flush.handleMessage(Message.obtain()));
        assertEquals(2, delivered.size());
        assertEquals("a", delivered.get(0));
        assertTrue(((FlagSet) delivered.get(1)).contains(Player.EVENT_IS_PLAYING_CHANGED));
        // After delivery the holder is no longer pending and its flag builder is empty, so a later
        // flush would not resend stale flags.
        assertFalse(pending.pending);
        assertEquals(0, pending.builder.build().size());

        List<String> ran = new ArrayList<>();
        // Kind 1 routes on message.what. Codes 1 to 4 run the matching runnable and return true.
        // Code 5 runs nothing and returns false, so only "3" is recorded.
        MessageCodeCallbacks callbacks = new MessageCodeCallbacks((Runnable) () -> ran.add("1"), (Runnable) () -> ran.add("2"),
                (Runnable) () -> ran.add("3"), (Runnable) () -> ran.add("4"));
        MessageCallback route = new MessageCallback(callbacks, (byte) 1);
        Message message = Message.obtain();
        message.what = 3;
        assertTrue(route.handleMessage(message));
        message.what = 5;
        assertFalse(route.handleMessage(message));
        assertEquals(List.of("3"), ran);
    }

    @Test
    public void namedUrlHashesEqualsAndPrintsLikeTheId3UrlFrame() {
        // NamedUrl is built from the same id, null description and URL as a library UrlLinkFrame,
        // so its hash and printed form must match the library's.
        NamedUrl url = new NamedUrl("WXXX", null, "https://example.org/");
        UrlLinkFrame frame = new UrlLinkFrame("WXXX", null, "https://example.org/");
        assertEquals(frame.hashCode(), url.hashCode());
        assertEquals(frame.toString(), url.toString());
        assertEquals(url, new NamedUrl("WXXX", null, "https://example.org/"));
        // A differing description alone breaks equality, so the description takes part in equals.
        assertNotEquals(url, new NamedUrl("WXXX", "d", "https://example.org/"));
    }

    @Test
    public void oggReaderReadsFlacBlockSizeAfterTheCodedSampleNumber() {
        // readHeaders is stubbed because only granule parsing and reset are under test.
        OggCodecReader reader = new OggCodecReader() {
            @Override
            public boolean readHeaders(ParsableByteArray packet, long position, SetupData setupData) {
                return false;
            }
        };
        // key 6: 8-bit block size minus one follows the header and a two-byte UTF-8 coded number
        ParsableByteArray packet = new ParsableByteArray(new byte[] {(byte) 0xFF, (byte) 0xF8, 0x69, 0x18,
                (byte) 0xC2, (byte) 0x80, 63, 0});
        // Following the comment above, the byte 63 plus one gives a block size of 64.
        assertEquals(64, reader.readPacketGranule(packet));
        // Parsing leaves the packet position at 0, so reading the granule does not consume the
        // packet.
        assertEquals(0, packet.getPosition());
        // A packet with a different header byte and no trailing size field yields 4096, and a
        // packet that does not start with the frame header yields -1.
        assertEquals(4096, reader.readPacketGranule(new ParsableByteArray(new byte[] {(byte) 0xFF, (byte) 0xF8, (byte) 0xC9, 0x18, 0})));
        assertEquals(-1, reader.readPacketGranule(new ParsableByteArray(new byte[] {0x4F, 0x67, 0x67, 0x53})));
        reader.reset(false);
        assertEquals(1, reader.state);
        assertEquals(-1, reader.targetGranule);
    }

    @Test
    public void selectionStateChecksLengthsAndHashesLikeTracksGroup() {
        TrackGroup one = new TrackGroup(new Format.Builder().setSampleMimeType(MimeTypes.AUDIO_AAC).build());
        int[] support = {C.FORMAT_HANDLED};
        boolean[] selected = {true};
        // A group of one track cannot be adaptive, so adaptiveSupported is false even though true
        // was passed in.
        SelectionState state = new SelectionState(one, true, support, selected);
        assertFalse(state.adaptiveSupported);
        assertEquals(new Tracks.Group(one, true, support, selected).hashCode(), state.hashCode());
        // Changing the caller's array afterwards does not reach the state, which shows the
        // constructor keeps its own copy of the support array.
        support[0] = C.FORMAT_UNSUPPORTED_TYPE;
        assertEquals(C.FORMAT_HANDLED, state.trackSupport[0]);
        // The states are equal even though the adaptive arguments differ, because both resolve to
        // false for a single track.
        assertEquals(state, new SelectionState(one, false, new int[] {C.FORMAT_HANDLED}, new boolean[] {true}));
        // A support array of length 2 against a one-track group is rejected.
        assertThrows(IllegalArgumentException.class, () -> new SelectionState(one, false, new int[2], selected));
    }
}
