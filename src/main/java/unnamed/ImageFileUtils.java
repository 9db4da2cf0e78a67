/*
 * Writes a cropped, rotated copy of a content-URI image to a cache file and helps store it back.
 * writeEditedImage maps the crop from display orientation into stored pixel coordinates and
 * decodes only that region, downsampling it when large. It then bakes the orientation into the
 * pixels with rotateBitmap, compresses the result in the source's format and copies selected EXIF
 * tags across. buildEditedValues prepares the media columns for the new entry, and copyUri streams
 * bytes from one URI to another.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import androidx.exifinterface.media.ExifInterface;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.ranges.RangesKt;

public abstract class ImageFileUtils
{
	public static final Set SUPPORTED_MIME_TYPES = SetsKt.setOf(new String[]{"image/jpeg", "image/png", "image/webp"});
	/**
	 * Only these tags are carried from the source to the re-encoded file; any other source
	 * metadata does not reach the output.
	 */
	public static final List EXIF_TAGS = CollectionsKt.listOf(new String[]{"DateTime", "DateTimeOriginal", "DateTimeDigitized", "OffsetTime", "OffsetTimeOriginal", "OffsetTimeDigitized", "SubSecTime", "SubSecTimeOriginal", "SubSecTimeDigitized", "Make", "Model", "LensMake", "LensModel", "FNumber", "ExposureTime", "PhotographicSensitivity", "FocalLength", "FocalLengthIn35mmFilm", "Flash", "WhiteBalance", "ImageDescription", "Artist", "Copyright", "Software", "GPSVersionID", "GPSLatitude", "GPSLatitudeRef", "GPSLongitude", "GPSLongitudeRef", "GPSAltitude", "GPSAltitudeRef", "GPSTimeStamp", "GPSDateStamp", "GPSProcessingMethod", "GPSImgDirection", "GPSImgDirectionRef"});
	public static void copyUri(Context context, Uri oldUri, Uri newUri) throws IOException
	{
		ContentResolver cr = context.getContentResolver();
		InputStream input = cr.openInputStream(oldUri);
		
		try
		{
			// Mode "rwt" truncates the target, so an existing longer file leaves no trailing bytes
			// behind the copy.
			OutputStream out = cr.openOutputStream(newUri, "rwt");
			
			try { ByteStreamsKt.copyTo(input, out, 8192); }
			
			catch (Throwable throwable) {try {throw throwable;}
			
			finally {CloseableKt.closeFinally(out, throwable);}}
			
			out.close();
		}
		catch (Throwable throwable) {try {throw throwable;}
		
		finally {CloseableKt.closeFinally(input, throwable);}}
		
		input.close();
	}
	public static final ContentValues buildEditedValues(String baseName, String extension, ImageInfo info, String relativePath)
	{
		ContentValues cv = new ContentValues();
		// For example, baseName "IMG_1" with extension "jpg" gives the display name
		// "IMG_1_edited.jpg".
		cv.put("_display_name", baseName + "_edited." + extension);
		cv.put("mime_type", info.mimeType);
		cv.put("relative_path", relativePath);
		// is_pending is set to 1 here, and nothing in this method clears it; the caller has to do
		// that after writing.
		cv.put("is_pending", 1);
		
		Number number = info.dateTaken;
		// datetaken is written only when the source has a value for it.
		if (number != null) cv.put("datetaken", Long.valueOf(number.longValue()));
		
		return cv;
	}
	public static File writeEditedImage(Context context, ImageInfo source, int rotation, NormalizedRect crop) throws IOException
	{
		Orientation orientation = source.orientation;
		String mimeType = source.mimeType;
		Uri sourceUri = source.uri;
		
		// The & 3 keeps the summed quarter turns within 0..3; for example, stored rotation 3 plus
		// a requested 2 gives 5 & 3 = 1.
		Orientation target = new Orientation((orientation.rotation + rotation) & 3, orientation.flipped);
		
		NormalizedRect r = crop;
		
		int turn = 0;
		
		// Turn the crop rectangle by a quarter for each step of the target rotation.
		while (turn < target.rotation)
		{
			// Each pass maps (left, top, right, bottom) to (top, 1-right, bottom, 1-left); for
			// example, (0.1, 0.2, 0.5, 0.6) becomes (0.2, 0.5, 0.6, 0.9).
			float newTop = (1f - r.right);
			float newBottom = (1f - r.left);
			r = new NormalizedRect(r.top, newTop, r.bottom, newBottom);
			
			turn++;
		}
		// A flipped source also mirrors the rectangle horizontally, and this happens after the
		// rotation passes.
		NormalizedRect normalizedRect = orientation.flipped ? new NormalizedRect((1f - r.right), r.top, (1f - r.left), r.bottom) : r;
		
		int width = source.width;
		int height = source.height;
		// Start edges are truncated and clamped to the last pixel; end edges are rounded and kept
		// at least one pixel past the start, so the region is never empty. For example, width 1000
		// with left and right both 0.25 gives x1 250 and x2 251.
		int x1 = RangesKt.coerceIn((int) (normalizedRect.left * (float) width), 0, width - 1);
		int y1 = RangesKt.coerceIn((int) (normalizedRect.top * (float) height), 0, height - 1);
		int x2 = RangesKt.coerceIn(Math.round(normalizedRect.right * (float) width), (x1 + 1), width);
		int y2 = RangesKt.coerceIn(Math.round(normalizedRect.bottom * (float) height), (y1 + 1), height);
		
		// The sample size doubles until the sampled area is at most 48,000,000 pixels, computed in
		// long to avoid int overflow; for example, a 10000×8000 crop (80M) takes size 2, which
		// gives 5000×4000 = 20M.
		int sampleSize = 1;
		while (((long) (x2 - x1) / sampleSize) * ((long) (y2 - y1) / sampleSize) > 48000000L) sampleSize <<= 1;
		
		Bitmap region;
		BitmapFactory.Options options = new BitmapFactory.Options();
		
		options.inSampleSize = sampleSize;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		
		InputStream input = context.getContentResolver().openInputStream(sourceUri);
		
		try {
			// From API 31 the one-argument factory is used; older releases use the two-argument
			// form with false.
			BitmapRegionDecoder decoder = Build.VERSION.SDK_INT >= 31 ? BitmapRegionDecoder.newInstance(input) : BitmapRegionDecoder.newInstance(input, false);
			
			// Only the crop rectangle is decoded, in the stored, unrotated pixel coordinates.
			try { region = decoder.decodeRegion(new Rect(x1, y1, x2, y2), options); }
			
			catch (Throwable throwable) {
				try {
					throw throwable;}
				finally {
					if (decoder != null) decoder.recycle();
				}
			}
			decoder.recycle();
		}
		catch (Throwable error) {try {throw error;}
		
		finally {CloseableKt.closeFinally(input, error);}}
		
		input.close();
		
		if (region != null) {
			// rotateBitmap returns its input when no transform is needed, so region is recycled
			// only when a new bitmap was created.
			Bitmap bmp = rotateBitmap(region, target);
			
			if (bmp != region) region.recycle();
			
			File output = File.createTempFile("edit", ".img", context.getCacheDir());
			
			// PNG is written at quality 100 and WebP at 95; any other MIME type is encoded as JPEG
			// at 95.
			Pair fmtQ = mimeType.equals("image/png") ? new Pair(Bitmap.CompressFormat.PNG, 100)
							: mimeType.equals("image/webp") ? new Pair(Bitmap.CompressFormat.WEBP_LOSSY, 95)
							: new Pair(Bitmap.CompressFormat.JPEG, 95);
			Bitmap.CompressFormat fmt = (Bitmap.CompressFormat) fmtQ.getFirst(); 
			int quality = ((Number) fmtQ.getSecond()).intValue();
			FileOutputStream stream = new FileOutputStream(Objects.requireNonNull(output));
			
			try { bmp.compress(fmt, quality, stream); }
			
			catch (Throwable throwable) {
				try {
					throw throwable;}
				finally {
					CloseableKt.closeFinally(stream, throwable);}
			}
			stream.close();
			bmp.recycle();
			
			// PNG output skips EXIF handling; for other formats the source is opened again,
			// because the first stream has already been closed.
			if (!mimeType.equals("image/png"))
			{
				InputStream exifStream = context.getContentResolver().openInputStream(sourceUri);
				
				ExifInterface exif;
				try { exif = new ExifInterface(exifStream); }
				
				catch (Throwable throwable) {
					try {
						throw throwable;
					}
					finally {
						CloseableKt.closeFinally(exifStream, throwable);}
				}
				
				exifStream.close();
				
				ExifInterface stripped = new ExifInterface(output);
				
				for (String tag : (List<String>) EXIF_TAGS) {
					String value = exif.getAttribute(tag);
					
					if (value != null) stripped.setAttribute(tag, value);
				}
				// Orientation is forced to 1 because the pixels are already turned, so a reader
				// applying the source's tag would turn them a second time.
				stripped.setAttribute("Orientation", "1");
				stripped.saveAttributes();
			}
			return output;
		}
		// Reached only when decodeRegion returned null.
		Require.fail("can't read this image");
		return null;
	}
	public static Bitmap rotateBitmap(Bitmap src, Orientation target)
	{
		// NORMAL needs no transform, so the same bitmap comes back and the caller must not recycle
		// it twice.
		if (target.equals(Orientation.NORMAL)) return src;
		
		Matrix m = new Matrix();
		
		// The mirror is applied before the rotation because postScale and postRotate compose in
		// call order; for example, rotation 3 turns the image by 270 degrees.
		if (target.flipped) m.postScale(-1f, 1f);
		
		m.postRotate(((float) target.rotation) * 90f);
		
		Bitmap rotated = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
		return rotated;
	}
}
