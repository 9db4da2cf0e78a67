// Adapters for Coil 3's ImageLoader.Builder and ComponentRegistry in the shape App.newImageLoader writes them: the
// builder's components/memoryCache/diskCache/extras fields (private in Coil, set directly by the code), the registry's
// five lists of entries (ComponentRegistry's private constructor and the Builder's lazy entries), and
// NetworkFetcher.Factory made from a NetworkClient supplier alone. build() hands everything on to the real Coil builder.
package unnamed

import android.content.Context
import coil3.ComponentRegistry
import coil3.Extras
import coil3.ImageLoader
import coil3.Uri
import coil3.decode.Decoder
import coil3.disk.DiskCache
import coil3.fetch.Fetcher
import coil3.intercept.Interceptor
import coil3.key.Keyer
import coil3.memory.MemoryCache
import coil3.network.NetworkClient
import coil3.network.NetworkFetcher
import coil3.request.Options
import kotlin.reflect.KClass

class FetcherEntry(val factory: Fetcher.Factory<*>, val type: KClass<*>, val kind: Byte)

class KeyerEntry(val keyer: Keyer<*>, val type: KClass<*>)

class DecoderEntry(val factory: Decoder.Factory, val kind: Byte)

class Components(
    val interceptors: List<*>,
    val mappers: List<*>,
    val keyers: List<*>,
    val fetchers: List<*>,
    val decoders: List<*>,
) {
    @Suppress("UNCHECKED_CAST")
    fun toRegistry(): ComponentRegistry {
        check(mappers.isEmpty()) { "the app registers no mappers" }
        val builder = ComponentRegistry.Builder()
        interceptors.forEach { builder.add(it as Interceptor) }
        keyers.forEach { val e = it as KeyerEntry; builder.add(e.keyer as Keyer<Any>, e.type as KClass<Any>) }
        fetchers.forEach { val e = it as FetcherEntry; builder.add(e.factory as Fetcher.Factory<Any>, e.type as KClass<Any>) }
        decoders.forEach { builder.add((it as DecoderEntry).factory) }
        return builder.build()
    }
}

class ExtrasBuilder {
    @JvmField val entries = LinkedHashMap<Extras.Key<*>, Any?>()
}

class ImagePipelineBuilder(private val context: Context) {
    @JvmField var components: Components? = null
    @JvmField var memoryCache: Lazy<*>? = null
    @JvmField var diskCache: Lazy<*>? = null
    @JvmField var extras = ExtrasBuilder()

    @Suppress("UNCHECKED_CAST")
    fun build(): ImageLoader {
        val builder = ImageLoader.Builder(context)
        components?.let { builder.components(it.toRegistry()) }
        memoryCache?.let { lazy -> builder.memoryCache { lazy.value as MemoryCache? } }
        diskCache?.let { lazy -> builder.diskCache { lazy.value as DiskCache? } }
        extras.entries.forEach { (key, value) -> builder.extras.set(key as Extras.Key<Any?>, value) }
        return builder.build()
    }
}

class ClientFetcherFactory(networkClient: () -> NetworkClient) : Fetcher.Factory<Uri> {
    private val factory = NetworkFetcher.Factory(networkClient)

    override fun create(data: Uri, options: Options, imageLoader: ImageLoader): Fetcher? = factory.create(data, options, imageLoader)
}
