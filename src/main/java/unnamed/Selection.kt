/*
 * What a list of labelled entries is keyed by: a selection names either an id (each entry keyed by that id) or a
 * ready key. CollectionAppender appends one entry per media item.
 */
package unnamed

sealed class Selection

class IdSelection(@JvmField val id: Long) : Selection()

class KeySelection(@JvmField val key: ItemKey) : Selection()

sealed class ItemKey

data class IdKey(@JvmField val id: Long) : ItemKey()

data class KeyedEntry(@JvmField val key: ItemKey, @JvmField val label: String)

class ItemList {
    @JvmField val entries = ArrayList<KeyedEntry>()

    fun add(entry: KeyedEntry) {
        entries.add(entry)
    }
}
