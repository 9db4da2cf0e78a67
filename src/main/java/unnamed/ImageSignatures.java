/*
 * ASCII byte sequences for recognizing image containers: the GIF 87a and 89a headers, the RIFF,
 * WEBP and VP8X markers of WebP, and the ftyp box with its msf1, hevc and hevx brands.
 */
package unnamed;

public abstract class ImageSignatures
{
	public static final ByteSequence GIF87A_MAGIC = ByteSets.of("GIF87a");
	public static final ByteSequence GIF89A_MAGIC = ByteSets.of("GIF89a");
	
	public static final ByteSequence RIFF_MAGIC = ByteSets.of("RIFF");
	public static final ByteSequence WEBP_MAGIC = ByteSets.of("WEBP");
	public static final ByteSequence VP8X_MAGIC = ByteSets.of("VP8X");
	
	public static final ByteSequence FTYP_MAGIC = ByteSets.of("ftyp");
	
	public static final ByteSequence MSF1_MAGIC = ByteSets.of("msf1");
	public static final ByteSequence HEVC_MAGIC = ByteSets.of("hevc");
	public static final ByteSequence HEVX_MAGIC = ByteSets.of("hevx");
}
