/*
 * Holds the shared packet-reading state for a codec reader and leaves header parsing to
 * subclasses through readHeaders. reset either restarts from the header, with new setup data, a
 * zero payload start and state 0, or keeps the header data and moves to state 1. Both paths clear
 * the target and current granule positions.
 */
package unnamed;

import androidx.media3.common.ParserException;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.FlacFrameReader;
import androidx.media3.extractor.TrackOutput;

public abstract class OggCodecReader
{
	public final OggPacket oggPacket = new OggPacket();
	
	public SetupData setupData = new SetupData();
	
	public long payloadStartPosition;
	public byte state;
	public int sampleRate;
	public TrackOutput trackOutput;
	public ExtractorOutput extractorOutput;
	public long lengthOfReadPacket;
	public long currentGranule;
	public OggSeeker oggSeeker;
	public boolean seekMapSet;
	public long targetGranule;
	public boolean formatSet;
	public void onSeekEnd(long currentGranule) { this.currentGranule = currentGranule; }
	public long readPacketGranule(ParsableByteArray input)
	{
		byte[] buffer = input.getData();
		
		// A first byte other than 0xFF yields -1; for header values 6 and 7 the input skips the 4
		// header bytes and the UTF-8 coded frame or sample number first, and the position is always
		// returned to 0 afterwards.
		if (buffer[0] != -1) return -1L;
		
		int header = (buffer[2] & 255) >> 4;
		if (header == 6 || header == 7) {
			input.skipBytes(4);
			input.readUtf8EncodedLong();
		}
		int packetGranule = FlacFrameReader.readFrameBlockSizeSamplesFromKey(input, header);
		input.setPosition(0);
		return packetGranule;
	}
	public void reset(boolean headerData)
	{
		if (headerData)
		{
			setupData = new SetupData();
			payloadStartPosition = 0L;
			state = 0;
			
		}
		else state = 1;
		
		targetGranule = -1L;
		currentGranule = 0L;
	}
	
	public abstract boolean readHeaders(ParsableByteArray packet, long position, SetupData setupData) throws ParserException;
}
