/*
 * The small function objects App builds its image pipeline and lazy values from, one class per shape with a kind
 * byte like the rest of the tree: the shared OkHttp client, the sync scope, the images' call factory and network
 * client, the phone-thumbnail fetcher, the thumbnail cache keys, and the memory and disk caches.
 */
package unnamed

import android.content.Context
import android.util.Size
import coil3.ImageLoader
import coil3.asImage
import coil3.decode.DataSource
import coil3.disk.DiskCache
import coil3.fetch.FetchResult
import coil3.fetch.Fetcher
import coil3.fetch.ImageFetchResult
import coil3.key.Keyer
import coil3.memory.MemoryCache
import coil3.network.okhttp.asNetworkClient
import coil3.request.Options
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.OkHttpClient
import okio.Path.Companion.toOkioPath
import se.valredex.trove.photos.App

/** 15: the base OkHttp client every session builds on. */
class StatelessLambda(private val kind: Byte) : () -> Any? {
    override fun invoke(): Any? = when (kind.toInt()) {
        15 -> OkHttpClient.Builder().build()
        else -> throw IllegalArgumentException("kind $kind")
    }
}

/** 5: the app's sync scope (captured App); 6: the call factory images load with (captured AppClientProvider). */
class CapturingLambda(private val captured: Any?, private val kind: Byte) : () -> Any? {
    override fun invoke(): Any? = when (kind.toInt()) {
        5 -> CoroutineScope(SupervisorJob() + Dispatchers.IO)
        6 -> (captured as AppClientProvider).callFactory()
        else -> throw IllegalArgumentException("kind $kind")
    }
}

/** 4: Coil's network client over the call factory the wrapped lambda gives. */
class WrappingLambda(private val wrapped: () -> Any?, private val kind: Byte) : () -> coil3.network.NetworkClient {
    override fun invoke(): coil3.network.NetworkClient = when (kind.toInt()) {
        4 -> (wrapped() as Call.Factory).asNetworkClient()
        else -> throw IllegalArgumentException("kind $kind")
    }
}

/** 9: fetches a phone item's thumbnail from MediaStore. */
class FactoryLambda(private val kind: Byte) : Fetcher.Factory<LocalThumbnail> {
    override fun create(data: LocalThumbnail, options: Options, imageLoader: ImageLoader): Fetcher = Fetcher {
        withContext(Dispatchers.IO) {
            val bitmap = options.context.contentResolver.loadThumbnail(android.net.Uri.parse(data.uri), Size(data.size, data.size), null)
            ImageFetchResult(bitmap.asImage(), true, DataSource.DISK) as FetchResult
        }
    }
}

/** 2: memory-cache key of a phone thumbnail; 3: of a Trove thumbnail (the same text ThumbnailLoader hashes). */
class KeyerLambda(private val kind: Byte) : Keyer<Any> {
    override fun key(data: Any, options: Options): String? = when (kind.toInt()) {
        2 -> (data as LocalThumbnail).let { "${it.uri}|${it.size}" }
        3 -> (data as RemoteImageModel).let { "${it.path}|${it.revision}|${it.size}" }
        else -> null
    }
}

/** 0: the memory cache; 1: the disk cache under cacheDir/image_cache. */
class CacheLambda(private val context: Context, private val kind: Byte) : () -> Any? {
    override fun invoke(): Any? = when (kind.toInt()) {
        0 -> MemoryCache.Builder().maxSizePercent(context, 0.25).build()
        1 -> DiskCache.Builder().directory(context.cacheDir.resolve("image_cache").toOkioPath()).maxSizePercent(0.02).build()
        else -> throw IllegalArgumentException("kind $kind")
    }
}

/** Loads Trove thumbnails (RemoteImageModel) through ThumbnailLoader. */
class AppFetcherFactory(private val app: App) : Fetcher.Factory<RemoteImageModel> {
    override fun create(data: RemoteImageModel, options: Options, imageLoader: ImageLoader): Fetcher = ThumbnailLoader(app, data)
}

/** The call factory for images: the signed-in session's client (it signs requests), else the shared client. */
class AppClientProvider(private val app: App) {
    fun callFactory(): Call.Factory =
        (app.sessionState.value as WebDavClient?)?.client ?: app.sessionProvider.value as OkHttpClient
}
