/*
 * Checks, under Robolectric, how the app's Coil 3 adapters behave when Coil's own types drive
 * them. Images and sources are built from plain bitmaps, temporary files or in-memory buffers.
 * Each test makes its own loader and options from the application, so no state is shared between
 * tests.
 */
package unnamed

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import coil3.Image
import coil3.ImageLoader
import coil3.asImage
import coil3.decode.DataSource
import coil3.decode.ImageSource
import coil3.fetch.FetchResult
import coil3.fetch.Fetcher
import coil3.fetch.ImageFetchResult
import coil3.fetch.SourceFetchResult
import coil3.request.Options
import coil3.video.VideoFrameDecoder
import kotlinx.coroutines.runBlocking
import okio.Buffer
import okio.FileSystem
import okio.Path.Companion.toPath
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CoilPiecesTest {
    /**
     * A getter, so every use fetches the application Robolectric set up for the current test.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    // ByteBufferSource.2's interface is coil3.Image: size (its getTimestamp), width, height, shareable (isReady), draw.
    @Test
    fun imageOfABitmapReportsItsSizeAndDrawsIt() {
        // A 4x3 ARGB_8888 bitmap takes 4 * 3 * 4 = 48 bytes, which is the size expected below.
        val bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFFFF0000.toInt()) }
        val image: Image = bitmap.asImage()
        assertEquals(4, image.width)
        assertEquals(3, image.height)
        assertEquals(48L, image.size)
        assertTrue(image.shareable)
        val target = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888)
        image.draw(Canvas(target))
        assertEquals(0xFFFF0000.toInt(), target.getPixel(2, 1))
    }

    @Test
    fun extrasCompareByTheirMapAndEmptyIsReadOnly() {
        // An Extras over an empty HashMap equals EMPTY, so equality goes by the map's contents.
        // EMPTY hashes to 0, as an empty map does.
        assertEquals(Extras(HashMap<Any, Any>()), Extras.EMPTY)
        assertEquals(0, Extras.EMPTY.hashCode())
        assertEquals("Extras(data={a=1})", Extras(mapOf("a" to 1)).toString())
        assertTrue(Extras(mapOf("a" to 1)) != Extras.EMPTY)
        @Suppress("UNCHECKED_CAST")
        assertThrows(UnsupportedOperationException::class.java) { (Extras.EMPTY.data as MutableMap<Any, Any>)["a"] = 1 }
    }

    @Test
    fun fileSystemHostHandsOnAnImageSourcesFileAndBytes() {
        // A name made from nanoTime keeps runs apart; the file is deleted after the checks.
        val path = (System.getProperty("java.io.tmpdir") + "/fsh-" + System.nanoTime()).toPath()
        FileSystem.SYSTEM.write(path) { writeUtf8("pixels") }
        val real = ImageSource(path, FileSystem.SYSTEM)
        // Every member forwards to the real ImageSource. The fileSystem property read below
        // resolves to getFileSystem.
        val host = object : FileSystemHost {
            override fun source() = real.source()
            override fun file() = real.file()
            override fun getFileSystem() = real.fileSystem
            override fun fileOrNull() = real.fileOrNull()
            override fun getMetadata() = real.metadata
            override fun close() = real.close()
        }
        // use closes the host, and the host's close closes the real source.
        host.use {
            assertEquals(path, it.file())
            assertEquals(path, it.fileOrNull())
            assertSame(FileSystem.SYSTEM, it.fileSystem)
            assertEquals("pixels", it.source().readUtf8())
        }
        FileSystem.SYSTEM.delete(path)
    }

    @Test
    fun trackBuilderMakesTheFetcherCoilRuns() {
        val image = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).asImage()
        // Of the three arguments, only the data decides here: isSampled is true only for "small".
        val builder = TrackBuilder { clip, _, _ ->
            object : Fetcher {
                override suspend fun fetch(): FetchResult = ImageFetchResult(image, clip == "small", DataSource.MEMORY)
            }
        }
        val factory = Fetcher.Factory<Any> { data, options, loader -> builder.build(data, options, loader) }
        // The !! holds because this builder's lambda always returns a fetcher.
        val result = runBlocking { factory.create("small", Options(context), ImageLoader(context))!!.fetch() } as ImageFetchResult
        assertSame(image, result.image)
        assertTrue(result.isSampled)
    }

    @Test
    fun videoRendererFactoryDecodesOnlyVideoTypes() {
        val loader = ImageLoader(context)
        val options = Options(context)
        fun result(mime: String?) = SourceFetchResult(ImageSource(Buffer(), FileSystem.SYSTEM), mime, DataSource.DISK)
        assertTrue(VideoRendererFactory().create(result("video/mp4"), options, loader) is VideoFrameDecoder)
        assertNull(VideoRendererFactory().create(result("image/png"), options, loader))
        // Matching is exact: upper-case VIDEO/MP4, an image type and a missing MIME all give null,
        // so Coil tries its other decoders.
        assertNull(VideoRendererFactory().create(result("VIDEO/MP4"), options, loader))
        assertNull(VideoRendererFactory().create(result(null), options, loader))
    }
}
