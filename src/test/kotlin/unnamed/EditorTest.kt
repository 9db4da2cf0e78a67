package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.exifinterface.media.ExifInterface
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

// The crop handles (DragResizer) and the edited copy (ImageFileUtils).
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class EditorTest {
    private val ctx get() = RuntimeEnvironment.getApplication()

    private fun drag(handle: Int, rect: NormalizedRect, dx: Float, dy: Float, ratio: Float? = null): NormalizedRect {
        var out: NormalizedRect? = null
        val change = PointerInputChange(PointerId(0), 0, Offset.Zero, true, 0, Offset.Zero, true, false)
        DragResizer(200f, 100f, Ref.IntRef().apply { element = handle }, { r: Any? -> out = r as NormalizedRect }, 1000, 500,
            mutableStateOf(rect), mutableStateOf(ratio)).invoke(change, Offset(dx, dy))
        assertTrue(change.isConsumed)
        return out!!
    }

    private fun assertRect(l: Float, t: Float, r: Float, b: Float, rect: NormalizedRect) =
        assertEquals(listOf(l, t, r, b).toString(), listOf(rect.left, rect.top, rect.right, rect.bottom).map { Math.round(it * 1000) / 1000f }.toString())

    @Test fun cornerDragsResizeAgainstTheOppositeCorner() {
        // bottom-right corner 20 px right and 10 px down in a 200x100 view: +0.1 each way
        assertRect(0.1f, 0.1f, 0.6f, 0.6f, drag(2, NormalizedRect(0.1f, 0.1f, 0.5f, 0.5f), 20f, 10f))
        // dragging the top-left corner past the bottom-right anchor flips the rect; spans stay at least 0.05
        assertRect(0.5f, 0.5f, 0.55f, 0.55f, drag(0, NormalizedRect(0.1f, 0.1f, 0.5f, 0.5f), 80f, 40f))
        // a locked 1:1 ratio on a 1000x500 image: 0.5 x 0.5 spans are 500 x 250 px, so the width is cut to 0.25
        assertRect(0f, 0f, 0.25f, 0.5f, drag(2, NormalizedRect(0f, 0f, 0.4f, 0.4f), 20f, 10f, 1f))
        // handle 4 moves the whole rect, held inside the image
        assertRect(0.6f, 0.4f, 1f, 0.8f, drag(4, NormalizedRect(0.5f, 0.5f, 0.9f, 0.9f), 100f, -10f))
    }

    private fun source(format: Bitmap.CompressFormat, name: String): Uri {
        // 40x20: left half red, right half blue
        val bmp = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)
        for (x in 0 until 40) for (y in 0 until 20) bmp.setPixel(x, y, if (x < 20) Color.RED else Color.BLUE)
        val f = File(ctx.cacheDir, name)
        f.outputStream().use { bmp.compress(format, 100, it) }
        return Uri.fromFile(f)
    }

    @Test fun writeEditedImageCropsTheStoredPixelsAndBakesTheTurn() {
        val uri = source(Bitmap.CompressFormat.PNG, "src.png")
        // shown turned a quarter clockwise (20x40); the crop keeps the displayed top half, i.e. the stored left (red) half
        val info = ImageInfo(uri, "image/png", "src.png", "Pictures/", null, 40, 20, Orientation(1, false))
        val out = ImageFileUtils.writeEditedImage(ctx, info, 0, NormalizedRect(0f, 0f, 1f, 0.5f))
        val bmp = File(out.path).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(20 to 20, bmp.width to bmp.height)
        assertEquals(Color.RED, bmp.getPixel(10, 10))
        // one more requested turn (2 in all): the displayed left half is the stored right (blue) half, turned 180
        val out2 = ImageFileUtils.writeEditedImage(ctx, info, 1, NormalizedRect(0f, 0f, 0.5f, 1f))
        val bmp2 = out2.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(20 to 20, bmp2.width to bmp2.height)
        assertEquals(Color.BLUE, bmp2.getPixel(10, 10))
        // a mirrored source: the displayed left half is the stored right (blue) half
        val mirrored = ImageInfo(uri, "image/png", "src.png", "Pictures/", null, 40, 20, Orientation(0, true))
        val out3 = ImageFileUtils.writeEditedImage(ctx, mirrored, 0, NormalizedRect(0f, 0f, 0.5f, 1f))
        assertEquals(Color.BLUE, out3.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }.getPixel(5, 5))
        assertSame(bmp, ImageFileUtils.rotateBitmap(bmp, Orientation.NORMAL))
    }

    @Test fun jpegCopyKeepsTheListedExifTagsAndResetsOrientation() {
        val uri = source(Bitmap.CompressFormat.JPEG, "src.jpg")
        ExifInterface(uri.path!!).apply {
            setAttribute("Make", "Acme"); setAttribute("Orientation", "6"); setAttribute("UserComment", "private"); saveAttributes()
        }
        val info = ImageInfo(uri, "image/jpeg", "src.jpg", "DCIM/", 5L, 40, 20, Orientation(1, false))
        val exif = ExifInterface(ImageFileUtils.writeEditedImage(ctx, info, 0, NormalizedRect(0f, 0f, 1f, 1f)))
        assertEquals("Acme", exif.getAttribute("Make"))
        assertEquals("1", exif.getAttribute("Orientation"))
        assertEquals(null, exif.getAttribute("UserComment"))
        val values = ImageFileUtils.buildEditedValues("src", "jpg", info, "DCIM/")
        assertEquals("src_edited.jpg", values.getAsString("_display_name"))
        assertEquals(5L, values.getAsLong("datetaken"))
    }

    @Test fun anUnreadableImageFails() {
        val f = File(ctx.cacheDir, "bad.jpg").apply { writeText("not an image") }
        val info = ImageInfo(Uri.fromFile(f), "image/jpeg", "bad.jpg", null, null, 40, 20, Orientation.NORMAL)
        assertThrows(Exception::class.java) { ImageFileUtils.writeEditedImage(ctx, info, 0, NormalizedRect(0f, 0f, 1f, 1f)) }
    }
}
