// Stands in for the unresolved suspend action of SuspendingWorkTask kind 0 (run is its invoke).
package unnamed

import java.io.Serializable

fun interface SuspendAction : Serializable {
    suspend fun run(value: Any?): Any?
}
