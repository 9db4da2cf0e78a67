/*
 * Holds the shared packet-reading state for a codec reader and leaves packet decoding to
 * subclasses through decodePacket. reset either restarts from the header, with a new buffer, a
 * zero counter and state 0, or keeps the header data and moves to state 1. Both paths clear the
 * pending and current granule positions.
 */
package unnamed;

import androidx.media3.common.ParserException;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.FlacFrameReader;
import androidx.media3.extractor.TrackOutput;

public abstract class OggCodecReader
{
	public final ScratchBuffer scratch = new ScratchBuffer();
	
	public PacketBuffer packetBuffer = new PacketBuffer();
	
	public long packetCounter;
	public byte packetState;
	public int packetIndex;
	public TrackOutput trackOutput;
	public ExtractorOutput extractorOutput;
	public long startTime;
	public long granulePosition;
	public Seeker seeker;
	public boolean started;
	public long pendingGranule;
	public boolean finished;
	public void setGranulePosition(long l) { granulePosition = l; }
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
			packetBuffer = new PacketBuffer();
			packetCounter = 0L;
			packetState = 0;
			
		}
		else packetState = 1;
		
		pendingGranule = -1L;
		granulePosition = 0L;
	}
	
	public abstract boolean decodePacket(ParsableByteArray input, long granulePosition, PacketBuffer packet) throws ParserException;
}
