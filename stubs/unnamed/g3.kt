// Stands in for the unresolved suspend action of SuspendingWorkTask kind 0 (f is its invoke).
package unnamed

import java.io.Serializable

fun interface g3 : Serializable {
    suspend fun f(value: Any?): Any?
}
