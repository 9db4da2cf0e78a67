// Stands in for unidentified library pieces merged into MediaStoreHelper: the split strategy
// (an iterator over a sequence, here its characters), the source provider/spec family and its adapter, the packed state
// picked by kind 25, and the BackgroundTask marker interface. Only the members called are here.
package unnamed

interface SplitStrategy {
    fun splitSequence(batch: PointerInputBatch, sequence: CharSequence): Iterator<*>
}

class SplitIterator(val owner: Any?, val batch: PointerInputBatch, val sequence: CharSequence, val kind: Byte) : Iterator<Char> {
    private var index = 0
    override fun hasNext() = index < sequence.length
    override fun next(): Char = if (hasNext()) sequence[index++] else throw NoSuchElementException()
}

interface SourceSpec

interface SourceProvider {
    fun getSource(): SourceSpec
}

open class DefaultSourceSpec : SourceSpec

class SourceInput

class SourceDefaults private constructor() : DefaultSourceSpec() {
    companion object {
        @JvmField val INSTANCE = SourceDefaults()
    }
}

class AdaptedSource(val defaults: SourceDefaults, val input: SourceInput) : DefaultSourceSpec()

class PackedState(val kind: Byte, val flag: Boolean)

interface BackgroundTask
