// Stands in for Compose UI's internal pointer input types that PointerInputChangeEventProducer (merged into
// MediaStoreHelper) reads and builds: PointerInputEvent, PointerInputEventData, its private PointerInputData snapshot,
// PositionCalculator, the internal 14-argument PointerInputChange constructor and InternalPointerEvent. Ids, uptimes
// and packed Offsets are plain Longs here.
package unnamed

typealias LongSparseMap = androidx.collection.LongSparseArray<Any?>

class PointerData(
    val id: Long,
    val uptime: Long,
    val positionOnScreen: Long,
    val position: Long,
    val down: Boolean,
    val pressure: Float,
    val type: Int,
    val activeHover: Boolean = false,
    val historical: List<Any?> = emptyList(),
    val scrollDelta: Long = 0L,
    val originalPosition: Long = position,
    val classification: Int = 0,
)

class PointerInputBatch(val uptime: Long, val pointers: List<PointerData>)

class PointerSnapshot(val uptime: Long, val positionOnScreen: Long, val down: Boolean)

fun interface PositionMapper {
    fun screenToLocal(positionOnScreen: Long): Long
}

data class PointerChange(
    val id: Long,
    val uptimeMillis: Long,
    val position: Long,
    val pressed: Boolean,
    val pressure: Float,
    val previousUptimeMillis: Long,
    val previousPosition: Long,
    val previousPressed: Boolean,
    val type: Int,
    val activeHover: Boolean,
    val historical: List<Any?>,
    val scrollDelta: Long,
    val originalEventPosition: Long,
    val classification: Int,
)

class PointerChangeSet(val changes: LongSparseMap, val event: PointerInputBatch)
