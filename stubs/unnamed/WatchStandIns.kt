// Stands in for Compose runtime's internal snapshotFlow subscription managers (SnapshotFlowManager, its single- and
// multi-subscription forms and their entries): readListenerFor records what a block reads for a channel; start()
// registers an apply observer that sends each applied change set to the channels whose reads it touched.
package unnamed

import androidx.collection.MutableScatterSet
import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.snapshots.Snapshot
import kotlinx.coroutines.channels.SendChannel

typealias WatchChannel = SendChannel<Set<Any>>

abstract class WatchManager {
    protected var watching: WatchChannel? = null

    abstract fun readListenerFor(channel: WatchChannel): (Any) -> Unit

    fun beginWatching(channel: WatchChannel) {
        watching = channel
    }

    fun endWatching() {
        watching = null
    }
}

class SingleWatchManager(var channel: WatchChannel?) : WatchManager() {
    var singleItem: Any? = null
    var watchSet: WatchSet? = null

    override fun readListenerFor(channel: WatchChannel): (Any) -> Unit = { item ->
        this.channel = channel
        when {
            singleItem == null && watchSet == null -> singleItem = item
            singleItem != item -> {
                val set = watchSet ?: WatchSet().also { watchSet = it; it.items.add(singleItem!!) }
                set.items.add(item)
            }
        }
    }

    fun clear() {
        singleItem = null
        watchSet = null
        channel = null
    }
}

class WatchEntry(val item: Any?, val channel: WatchChannel)

class MultiWatchManager : WatchManager() {
    val entries = ArrayList<WatchEntry>()
    private var handle: ObserverHandle? = null

    override fun readListenerFor(channel: WatchChannel): (Any) -> Unit = { item -> entries.add(WatchEntry(item, channel)) }

    fun start() {
        handle = Snapshot.registerApplyObserver { changed, _ ->
            entries.filter { it.item in changed }.map { it.channel }.distinct().forEach { it.trySend(changed) }
        }
    }
}
