/*
 * Frees space on the phone: removes the phone copies, safely in Trove, older than the given number of days, and
 * reports how many items went and their bytes, or null when none did.
 */
package unnamed

fun interface StorageCleaner {
    suspend fun cleanUp(keepDays: Int): Pair<Int, Long>?
}

/** Shows a short message to the user. */
fun interface MessageSink {
    fun show(text: String)
}
