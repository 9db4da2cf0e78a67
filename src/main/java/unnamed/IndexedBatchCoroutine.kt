/*
 * Lazily yields stored keys in insertion order, from the store's tail (its oldest entry), setting the
 * cursor's index to each entry's position before yielding its key.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

class IndexedBatchCoroutine(val set: OrderedSetView, val cursor: IndexCursor) {

    suspend fun SequenceScope<Any?>.run() {
        val state = set.store
        val links = state.nodes
        var position = state.tail
        // entries are chained through bits 31..61 of each link word; Int.MAX_VALUE ends the chain
        while (position != Int.MAX_VALUE) {
            // For example, a link word of 5 shl 31 gives next position 5.
            val next = ((links[position] shr 31) and 0x7FFFFFFFL).toInt()
            cursor.index = position
            val key = set.store.elements[position]
            yield(key)
            position = next
        }
    }
}
