/*
 * Drives the code merged into MediaStoreHelper and MediaHelper through their public calls, under
 * Robolectric. Each test wraps one library object in a MediaStoreHelper, or uses a MediaHelper
 * constant, then calls it. It then checks what that object, or a small recording double, now
 * holds. The Out sink and the P plan are shared doubles, and input builds extractor input from
 * plain ints. The app and its preferences come from CoreKit.
 */
package unnamed

import androidx.compose.animation.core.AnimationEndReason
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.Snapshot
import androidx.media3.common.C
import androidx.media3.common.DataReader
import androidx.media3.common.Format
import androidx.media3.common.ParserException
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.extractor.DefaultExtractorInput
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.SeekMap
import androidx.media3.extractor.TrackOutput
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The library bodies merged into MediaStoreHelper and MediaHelper, through their public calls. */
@RunWith(RobolectricTestRunner::class)
class CoreLibraryPiecesTest {
    /**
     * Out is both the extractor output and every track output, because track returns this; all
     * samples of all tracks land in the same bytes and samples.
     */
    private class Out : TrackOutput, ExtractorOutput {
        val bytes = ByteArrayOutputStream()
        val samples = ArrayList<List<Long>>()
        override fun format(format: Format) {}
        /**
         * Copies up to length bytes from the reader into bytes and returns how many were actually
         * read, which may be fewer than length.
         */
        override fun sampleData(input: DataReader, length: Int, allowEndOfInput: Boolean, sampleDataPart: Int): Int {
            val b = ByteArray(length)
            val n = input.read(b, 0, length)
            bytes.write(b, 0, n)
            return n
        }
        /**
         * Reads length bytes so that the data's position moves past them, but keeps none of them.
         */
        override fun sampleData(data: ParsableByteArray, length: Int, sampleDataPart: Int) {
            data.readBytes(ByteArray(length), 0, length)
        }
        /**
         * Each sample is stored as [time in µs, flags, size], the shape the block assertions
         * compare.
         */
        override fun sampleMetadata(timeUs: Long, flags: Int, size: Int, offset: Int, cryptoData: TrackOutput.CryptoData?) {
            samples += listOf(timeUs, flags.toLong(), size.toLong())
        }
        override fun track(id: Int, type: Int): TrackOutput = this
        override fun endTracks() {}
        override fun seekMap(seekMap: SeekMap) {}
    }

    /**
     * Turns each int into a byte and wraps them in an input at position 0 whose length is the
     * array size; the stream's -1 at its end becomes C.RESULT_END_OF_INPUT.
     */
    private fun input(vararg bytes: Int): DefaultExtractorInput {
        val stream = ByteArrayInputStream(ByteArray(bytes.size) { bytes[it].toByte() })
        return DefaultExtractorInput({ b, o, l -> stream.read(b, o, l).let { if (it < 0) C.RESULT_END_OF_INPUT else it } }, 0, bytes.size.toLong())
    }

    @Test
    fun matroskaCallbacksBuildTracksAndWriteBlockSamples() {
        val out = Out()
        // The extractor writes to out; the helper only forwards element callbacks to the
        // extractor.
        val mkv = MkvExtractor().apply { output = out }
        val h = MediaStoreHelper(mkv)
        h.onMasterElementStart(174, 0, 0)
        h.onIntegerElement(215, 1)
        h.onIntegerElement(131, 1)
        h.onStringElement("V_VP9", 134)
        h.onIntegerElement(21432, 3)
        val track = mkv.currentTrack
        // No call above sets a width, a sample rate or "eng", so -1, 8000 and the language are the
        // track's starting values.
        assertEquals(listOf(2, -1, 1, 8000), listOf(track.type, track.width, track.stereoMode, track.sampleRate))
        assertEquals("eng", track.language)
        // The test gives the track its output and registers it under number 1 itself, so that a
        // block naming track 1 finds it.
        track.output = out
        mkv.tracks.put(1, track)
        // This sets the cluster time to 1000, so the block's +2 gives (1000 + 2) × 1000 =
        // 1_002_000 µs. Flag 1 comes from the keyframe bit 0x80, and the size is 9 - 4 header
        // bytes = 5.
        h.onIntegerElement(231, 1000)
        // SimpleBlock, track 1, timecode +2, keyframe, no lacing, 5 payload bytes.
        h.onBlockElement(163, 9, input(0x81, 0x00, 0x02, 0x80, 1, 2, 3, 4, 5))
        assertEquals(listOf(listOf(1_002_000L, 1L, 5L)), out.samples)
        assertEquals(listOf<Byte>(1, 2, 3, 4, 5), out.bytes.toByteArray().toList())
        // Xiph lacing: three samples of 3, 4 and (the rest) 5 bytes.
        out.samples.clear()
        // The header is 0x81 for track 1, time 0x00 0x00, flags 0x02 for Xiph lacing, then 0x02
        // for three frames and sizes 3 and 4. Of the 19 bytes, 4 + 1 + 2 are header, count and
        // sizes, which leaves 12 bytes, so the last frame is 12 - 3 - 4 = 5.
        h.onBlockElement(163, 19, input(0x81, 0x00, 0x00, 0x02, 0x02, 3, 4, *IntArray(12) { it }))
        assertEquals(listOf(3L, 4L, 5L), out.samples.map { it[2] })
        // 0x02 has no keyframe bit, so each laced sample carries flags 0.
        assertEquals(listOf(0L, 0L, 0L), out.samples.map { it[1] })
        // Only the text before any "{" is compared, so whatever the exception appends after it
        // does not matter.
        val e = assertThrows(ParserException::class.java) { h.onStringElement("avi", 17026) }
        assertEquals("DocType avi not supported", e.message!!.substringBefore("{").trim())
    }

    /**
     * The TCP step returns the given result and success returns conn. ready answers isReady, and
     * the TLS step yields neither a plan nor an error.
     */
    private class P(val tcp: ConnectResult, val conn: LiveConnection, val ready: Boolean = false) : Plan {
        override fun isReady() = ready
        override fun connectTcp() = tcp
        override fun connectTls() = ConnectResult(null, null)
        override fun handleSuccess() = conn
    }

    @Test
    fun finderTriesPlansInTurnAndKeepsEveryFailure() {
        val b = LiveConnection("b")
        // next is ready, so when the second plan hands it back as its follow-up, the result is
        // next's connection b and not the second plan's c.
        val next = P(ConnectResult(null, null), b, ready = true)
        val ok = MediaStoreHelper(ConnectionPlanner(PlannerCall(), listOf(
            P(ConnectResult(null, IOException("a")), LiveConnection("a")),
            P(ConnectResult(next, null), LiveConnection("c")))))
        // The first plan's IOException "a" is not thrown; its failure only moves the planner on to
        // the next plan.
        assertSame(b, ok.pollResult())
        val failing = MediaStoreHelper(ConnectionPlanner(PlannerCall(), listOf(
            P(ConnectResult(null, IOException("one")), b), P(ConnectResult(null, IOException("two")), b))))
        // When every plan fails, the first failure is thrown and each later one is attached to it
        // as suppressed, here "two".
        val thrown = assertThrows(IOException::class.java) { failing.pollResult() }
        assertEquals("one", thrown.message)
        assertEquals(listOf("two"), thrown.suppressed.map { it.message })
        val final = MediaStoreHelper(ConnectionPlanner(PlannerCall(), listOf(
            P(ConnectResult(null, NonRetryableException("stop")), b), P(ConnectResult(null, null), b))))
        // A NonRetryableException ends the search and is thrown with its own message.
        assertEquals("stop", assertThrows(IOException::class.java) { final.pollResult() }.message)
        // A call that is already canceled fails with "Canceled", even when there are no plans.
        val canceled = MediaStoreHelper(ConnectionPlanner(PlannerCall().apply { this.canceled = true }, listOf()))
        assertEquals("Canceled", assertThrows(IOException::class.java) { canceled.pollResult() }.message)
    }

    @Test
    fun callbackCompletesTheFutureOnce() {
        val request = Request.Builder().url("http://localhost/").build()
        val response = Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK").build()
        val future = SettableResult()
        val callback: Callback = MediaStoreHelper(future)
        // The response comes first, so the late failure on the next line must leave the future as
        // it is.
        callback.onResponse(OkHttpClient().newCall(request), response)
        callback.onFailure(OkHttpClient().newCall(request), IOException("late"))
        assertSame(response, future.value.get())
        // The done latch is at zero after the single completion.
        assertEquals(0, future.done.count)
        val failed = SettableResult()
        (MediaStoreHelper(failed) as Callback).onFailure(OkHttpClient().newCall(request), IOException("down"))
        // A failure on its own completes the future with a FutureFailure that holds the exception.
        assertEquals("down", (failed.value.get() as FutureFailure).exception.message)
    }

    @Test
    fun pointerChangesPairEachPointerWithItsLastState() {
        // The mapper adds 1 to a screen position, which makes it visible which position is kept as
        // previous.
        val h = MediaStoreHelper(0.toByte())
        val mapper = PositionMapper { it + 1 }
        // Sends a batch with the single pointer 7 at time t and returns the change paired for that
        // pointer.
        fun change(t: Long, screen: Long, local: Long, down: Boolean) =
            h.producePointerChanges(PointerInputBatch(t, listOf(PointerData(7, t, screen, local, down, 1f, 1))), mapper).changes.get(7) as PointerChange
        // With no earlier state, the previous time and position are the event's own time 10 and
        // local position 50, and previousPressed is false.
        val first = change(10, 100, 50, true)
        assertEquals(listOf(10L, 50L), listOf(first.previousUptimeMillis, first.previousPosition))
        assertFalse(first.previousPressed)
        val moved = change(20, 200, 60, true)
        // The second change reports the first event's time 10, its screen position 100 mapped to
        // 101, and that it was pressed.
        assertEquals(listOf(10L, 101L), listOf(moved.previousUptimeMillis, moved.previousPosition))
        assertTrue(moved.previousPressed)
        // After pointer 7 is released at 30, the press at 40 reports previousPressed false.
        change(30, 300, 70, false)
        assertFalse(change(40, 400, 80, true).previousPressed)
    }

    @Test
    fun subscriptionsForASecondChannelPromoteTheManager() {
        val first = mutableStateOf(1)
        val second = mutableStateOf("x")
        val c1 = Channel<Set<Any>>(10)
        val c2 = Channel<Set<Any>>(10)
        val single = SingleWatchManager(null)
        val h = MediaStoreHelper(single)
        // With only one channel, the helper keeps the single manager as its delegate.
        assertEquals(1, h.runWithSubscriptions(c1) { first.value })
        assertSame(single, h.delegate)
        // A second, different channel replaces the delegate with a MultiWatchManager whose first
        // entry holds the earlier state and channel.
        assertEquals("x", h.runWithSubscriptions(c2) { second.value })
        val multi = h.delegate as MultiWatchManager
        assertSame(first, multi.entries[0].item)
        assertSame(c1, multi.entries[0].channel)
        // Writing first inside a mutable snapshot sends a set containing it to c1; c2 only read
        // second, so nothing arrives there.
        Snapshot.withMutableSnapshot { first.value = 2 }
        assertTrue(c1.tryReceive().getOrNull()!!.contains(first))
        assertTrue(c2.tryReceive().isFailure)
        // A helper built with no manager throws IllegalStateException instead of running the
        // block.
        assertThrows(IllegalStateException::class.java) { MediaStoreHelper().runWithSubscriptions(c1) { 0 } }
    }

    @Test
    fun flingScrollsToTheTargetOnTheVelocitysSide() {
        // Each frame moves the clock on by 16 ms, so the decay runs frame by frame with no real
        // waiting.
        val clock = object : MonotonicFrameClock {
            var t = 0L
            override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R { t += 16_000_000; return onFrame(t) }
        }
        // Consumes every pixel offered, so total equals the full distance scrolled.
        val scope = object : ScrollScope {
            var total = 0f
            override fun scrollBy(pixels: Float): Float { total += pixels; return pixels }
        }
        val steps = ArrayList<Float>()
        val h = MediaStoreHelper(exponentialDecay<Float>())
        // The distance is 300 and the velocity -2000, so the scroll ends at -300, on the
        // velocity's side, with BoundReached; steps collects each delta that the fling reports.
        val result = runBlocking(clock) { h.fling(scope, 300f, -2000f) { steps += it } }
        assertEquals(-300f, scope.total, 0.01f)
        assertEquals(-300f, steps.sum(), 0.01f)
        assertEquals(AnimationEndReason.BoundReached, result.endReason)
    }

    @Test
    fun smallPiecesComputeTheirResults() {
        val seen = ArrayList<Any?>()
        // The flow's three values reach the collector in order.
        runBlocking { MediaStoreHelper(flowOf(1, 2, 3)).dispatchAndResume(FlowCollector { seen += it }) }
        assertEquals(listOf(1, 2, 3), seen)
        val region = MediaStoreHelper(17.toByte())
        // IntRect(left 1, top 2, right 11, bottom 22) becomes a Region with the same bounds.
        region.setRegion(androidx.compose.ui.unit.IntRect(1, 2, 11, 22))
        assertEquals(android.graphics.Rect(1, 2, 11, 22), (region.delegate as android.graphics.Region).bounds)
        val prefs = CoreKit.app.getSharedPreferences("settings", 0)
        val settings = MediaStoreHelper(prefs)
        // Album 42 has no stored choice yet, so the result is null; after the choice is set to
        // false it reads back as false, not null.
        assertEquals(null, settings.getAlbumMove(42))
        settings.setAlbumMove(42, false)
        assertEquals(false, settings.getAlbumMove(42))
        // The pattern is stored under the preference key "upload_pattern".
        settings.setUploadPattern("/P/{year}")
        assertEquals("/P/{year}", prefs.getString("upload_pattern", null))
    }

    @Test
    fun audioSinkErrorReachesTheRenderersListenerOnItsHandler() {
        var got: Exception? = null
        val listener = object : androidx.media3.exoplayer.audio.AudioRendererEventListener {
            override fun onAudioSinkError(audioSinkError: Exception) { got = audioSinkError }
        }
        val main = android.os.Looper.getMainLooper()
        // The error is posted to the handler on the main looper, so the listener sees it only once
        // the looper is idled.
        MediaStoreHelper(AudioRendererBase(AudioEventDispatcher(android.os.Handler(main), listener))).onAudioSinkError(IllegalStateException("sink"))
        org.robolectric.Shadows.shadowOf(main).idle()
        assertEquals("sink", got!!.message)
        // KIND_0 takes the bounds from the WindowManager's current window metrics and the density
        // from the app's display metrics.
        val bounds = MediaHelper.KIND_0.compute(CoreKit.app, WindowContext())
        val window = CoreKit.app.getSystemService(android.view.WindowManager::class.java)!!.currentWindowMetrics
        assertEquals(window.bounds, bounds.bounds)
        assertEquals(CoreKit.app.resources.displayMetrics.density, bounds.density)
        val magnifier = android.widget.Magnifier.Builder(android.view.View(CoreKit.app)).setSize(100, 48).build()
        // The width goes in the high 32 bits and the height in the low ones: (100 shl 32) or 48 =
        // 429_496_729_648.
        assertEquals((100L shl 32) or 48L, MediaStoreHelper(magnifier).packWidthHeight())
    }

    @Test
    fun codecQueueHandsBuffersToTheCodecAtOffsetZero() {
        // A fake decoder that copies each input buffer to its output, so the output info shows
        // what was queued.
        org.robolectric.shadows.ShadowMediaCodec.addDecoder("copy.codec",
            org.robolectric.shadows.ShadowMediaCodec.CodecConfig(16, 16) { input, output -> output.put(input) })
        val codec = android.media.MediaCodec.createByCodecName("copy.codec")
        codec.configure(android.media.MediaFormat.createVideoFormat("video/avc", 4, 4), null, null, 0)
        codec.start()
        val queue: CodecInputQueue = MediaStoreHelper(codec)
        val index = codec.dequeueInputBuffer(0)
        codec.getInputBuffer(index)!!.put(byteArrayOf(1, 2, 3))
        // Three bytes were written at the start of the buffer; the output shows offset 0, size 3
        // and time 4000 µs.
        queue.queueInputBuffer(index, 3, 0, 4_000L)
        val info = android.media.MediaCodec.BufferInfo()
        // Spins until the copied buffer is ready; dequeueOutputBuffer returns a negative code
        // while none is.
        while (codec.dequeueOutputBuffer(info, 0) < 0) Unit
        assertEquals(listOf(0, 3), listOf(info.offset, info.size))
        assertEquals(4_000L, info.presentationTimeUs)
        codec.release()
    }

    @Test
    fun installResultIsNamedLoggedAndStoredOnTheReceiver() {
        val receiver = androidx.profileinstaller.ProfileInstallReceiver()
        // A pending result lets resultCode be set on a receiver outside a real broadcast.
        receiver.setPendingResult(android.content.BroadcastReceiver.PendingResult(0, null, null, 0, true, false, null, 0, 0))
        val diagnostics: androidx.profileinstaller.ProfileInstaller.DiagnosticsCallback = MediaStoreHelper(receiver)
        // Result 8 is logged by its name, RESULT_PARSE_EXCEPTION, and stored as the receiver's
        // result code.
        diagnostics.onResultReceived(8, java.io.IOException("bad profile"))
        assertEquals(8, receiver.resultCode)
        // Diagnostics are logged by name under the same tag, after the result.
        diagnostics.onDiagnosticReceived(androidx.profileinstaller.ProfileInstaller.DIAGNOSTIC_PROFILE_IS_COMPRESSED, null)
        val logs = org.robolectric.shadows.ShadowLog.getLogsForTag("ProfileInstaller").map { it.msg }
        assertEquals(listOf("RESULT_PARSE_EXCEPTION", "DIAGNOSTIC_PROFILE_IS_COMPRESSED"), logs)
    }

    @Test
    fun mutationPoliciesCompareAsNamed() {
        val a = listOf(1)
        val b = listOf(1)
        // a and b are equal but separate lists: the structural policy matches them, the
        // referential one does not, and never-equal rejects even a compared with itself.
        assertTrue(MediaHelper.STRUCTURAL_EQUALITY_POLICY.equivalent(a, b))
        assertFalse(MediaHelper.REFERENTIAL_EQUALITY_POLICY.equivalent(a, b))
        assertFalse(MediaHelper.NEVER_EQUAL_POLICY.equivalent(a, a))
        assertEquals("StructuralEqualityPolicy", MediaHelper.STRUCTURAL_EQUALITY_POLICY.toString())
        assertEquals("NoDeclaredBrand", MediaHelper.NO_DECLARED_BRAND.toString())
        @Suppress("UNCHECKED_CAST")
        val state = mutableStateOf(a, MediaHelper.REFERENTIAL_EQUALITY_POLICY as SnapshotMutationPolicy<List<Int>>)
        // KIND_0 reports no match, even for the same object twice.
        assertFalse(MediaHelper.KIND_0.matches(a, a))
        val store = object : ClearableStore { var cleared = false; override fun clear() { cleared = true } }
        // reset clears the store it is given.
        MediaHelper.KIND_0.reset(store)
        assertTrue(store.cleared)
        assertSame(a, state.value)
    }
}
