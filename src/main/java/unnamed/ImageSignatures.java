/*
 * ASCII byte sequences for recognizing image containers: the GIF 87a and 89a headers, the RIFF,
 * WEBP and VP8X markers of WebP, and the ftyp box with its msf1, hevc and hevx brands.
 */
package unnamed;

import okio.ByteString;

public abstract class ImageSignatures
{
	public static final ByteString GIF87A_MAGIC = ByteString.encodeUtf8("GIF87a");
	public static final ByteString GIF89A_MAGIC = ByteString.encodeUtf8("GIF89a");
	
	public static final ByteString RIFF_MAGIC = ByteString.encodeUtf8("RIFF");
	public static final ByteString WEBP_MAGIC = ByteString.encodeUtf8("WEBP");
	public static final ByteString VP8X_MAGIC = ByteString.encodeUtf8("VP8X");
	
	public static final ByteString FTYP_MAGIC = ByteString.encodeUtf8("ftyp");
	
	public static final ByteString MSF1_MAGIC = ByteString.encodeUtf8("msf1");
	public static final ByteString HEVC_MAGIC = ByteString.encodeUtf8("hevc");
	public static final ByteString HEVX_MAGIC = ByteString.encodeUtf8("hevx");
}
