/*
 * CollectionAppender appends a KeyedEntry holding the media item's name, under the key its
 * selection gives. An IdSelection's id becomes an IdKey; a KeySelection's key is used as it
 * stands.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

// CollectionAppender: each media item's name is appended under the selection's key.
class CollectionAppenderTest {
    private fun item(name: String) = MediaItem("r1", null, RemoteMedia(1, "/Photos/$name", name, 1, 0, false, null, null, null, null, null, emptyList()),
        StorageLocation.REMOTE, false)

    @Test fun appendsTheNameUnderTheSelectionsKey() {
        val list = ItemList()
        CollectionAppender(IdSelection(7), list, 0).invoke(item("a.jpg"))
        val key = IdKey(3)
        CollectionAppender(KeySelection(key), list, 1).invoke(item("b.jpg"))
        assertEquals(listOf(KeyedEntry(IdKey(7), "a.jpg"), KeyedEntry(key, "b.jpg")), list.entries)
        // The third argument has to fit the selection: pairing 1 with an IdSelection fails with a
        // ClassCastException.
        assertThrows(ClassCastException::class.java) { CollectionAppender(IdSelection(7), list, 1).invoke(item("c.jpg")) }
    }
}
