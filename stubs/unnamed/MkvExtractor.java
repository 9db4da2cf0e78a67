/*
 * Stands in for the internals of Media3's MatroskaExtractor (androidx.media3.extractor.mkv) that the merged
 * InnerEbmlProcessor callbacks in MediaStoreHelper read and write: the parse state fields and the private helpers
 * (chapter/track/cues checks, timecode scaling, scratch reads, sample writing and committing, cluster start).
 */
package unnamed;

import android.util.SparseArray;

import androidx.media3.common.C;
import androidx.media3.common.ParserException;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.SeekMap;

import java.io.IOException;

public class MkvExtractor {
    public ExtractorOutput output;
    public MkvTrack currentTrack;
    public MkvChapter currentChapter;
    public boolean isWebm;
    public boolean retainAllBlockAdditions;
    public final SparseArray<MkvTrack> tracks = new SparseArray<>();
    public final MkvVarintReader varIntReader = new MkvVarintReader();
    public final ParsableByteArray scratch = new ParsableByteArray(4);
    public final ParsableByteArray seekIdScratch = new ParsableByteArray(4);
    public final ParsableByteArray blockAdditionalData = new ParsableByteArray();

    /**
     * The real extractor starts this unset, applies 1000000 when Info ends, and its
     * scaleTimecodeToUs throws while it is still unset.
     */
    public long timecodeScale = 1000000L;
    public long segmentContentPosition = -1;
    public long segmentContentSize = -1;
    public long cuesContentPosition = -1;
    public int seekEntryId = -1;
    public long seekEntryPosition = -1;
    public boolean sentSeekMap;
    public boolean seekForCues;
    public boolean cuesSeen;
    public boolean cuesParsed;
    public long cueTimeUs = C.TIME_UNSET;
    public long cueClusterPosition = -1;
    public long cueRelativePosition = -1;
    public int cueTrackNumber = -1;
    public long clusterTimecodeUs = C.TIME_UNSET;

    public int blockState;
    public int blockTrackNumber;
    public int blockTrackNumberLength;
    public long blockDurationUs;
    public long blockTimeUs;
    public int blockFlags;
    public int blockSampleCount;
    public int[] blockSampleSizes;
    public int blockSampleIndex;
    public int blockAdditionalId;
    public boolean blockHasReferenceBlock;
    public long blockDiscardPaddingNs;

    public MkvChapter requireChapter(int id) throws ParserException {
        if (currentChapter == null) {
            throw ParserException.createForMalformedContainer("Element " + id + " must be in a Chapter", null);
        }
        return currentChapter;
    }

    public void assertInTrackEntry(int id) throws ParserException {
        if (currentTrack == null) {
            throw ParserException.createForMalformedContainer("Element " + id + " must be in a TrackEntry", null);
        }
    }

    public void assertInCues(int id) throws ParserException {
        if (!cuesSeen) {
            throw ParserException.createForMalformedContainer("Element " + id + " must be in a Cues", null);
        }
    }

    public long scaleTimecodeToUs(long unscaledTimecode) {
        return Util.scaleLargeTimestamp(unscaledTimecode, timecodeScale, 1000);
    }

    /** Reads into scratch until it holds requiredLength bytes. */
    public void readScratch(ExtractorInput input, int requiredLength) throws IOException {
        if (scratch.limit() >= requiredLength) {
            return;
        }
        if (scratch.capacity() < requiredLength) {
            scratch.ensureCapacity(Math.max(scratch.capacity() * 2, requiredLength));
        }
        input.readFully(scratch.getData(), scratch.limit(), requiredLength - scratch.limit());
        scratch.setLimit(requiredLength);
    }

    /** Writes the track's stripped header bytes and then size bytes of input to the track output; returns the total. */
    public int writeSampleData(ExtractorInput input, MkvTrack track, int size, boolean isBlockGroup) throws IOException {
        // Unlike the real method, this skips encryption signal bytes, NAL length rewriting and
        // subtitle handling, and ignores isBlockGroup.
        int written = 0;
        if (track.sampleStrippedBytes != null) {
            track.output.sampleData(new ParsableByteArray(track.sampleStrippedBytes), track.sampleStrippedBytes.length);
            written += track.sampleStrippedBytes.length;
        }
        int remaining = size;
        while (remaining > 0) {
            remaining -= track.output.sampleData(input, remaining, false);
        }
        return written + size;
    }

    public void commitSample(MkvTrack track, long timeUs, int flags, int size, int offset) {
        // Skips the real commit's subtitle and supplemental-data handling.
        track.output.sampleMetadata(timeUs, flags, size, offset, track.cryptoSettings);
    }

    public void onClusterReached() {
        // Always sends an unseekable map of unset duration, where the real extractor may seek for
        // cues or give its known duration.
        if (!sentSeekMap) {
            output.seekMap(new SeekMap.Unseekable(C.TIME_UNSET));
            sentSeekMap = true;
        }
    }
}
