// Stands in for OkHttp's internal connection finding (okhttp3.internal.connection: ExchangeFinder, RoutePlanner and its
// Plan/ConnectResult, RealConnection) as the merged sequential finder in MediaStoreHelper drives them. A planner hands
// out its plans in order, follow-up plans first.
package unnamed

import java.io.IOException

interface ConnectionFinder {
    fun pollResult(): LiveConnection?
    fun getConnection(): ConnectionPlanner
}

class PlannerCall {
    @Volatile var canceled = false
}

class LiveConnection(val route: String)

class ConnectResult(val nextPlan: Plan?, val throwable: Throwable?)

interface Plan {
    fun isReady(): Boolean
    fun connectTcp(): ConnectResult
    fun connectTls(): ConnectResult
    fun handleSuccess(): LiveConnection
}

class ConnectionPlanner(val call: PlannerCall, plans: List<Plan>) {
    val deferredPlans = ArrayDeque<Plan>()
    private val pending = ArrayDeque(plans)

    fun plan(): Plan = deferredPlans.removeFirstOrNull() ?: pending.removeFirstOrNull() ?: throw IOException("exhausted all routes")

    fun hasNext(failed: LiveConnection?): Boolean = deferredPlans.isNotEmpty() || pending.isNotEmpty()
}

class NonRetryableException(message: String) : IOException(message)
