// Stands in for the (unidentified) runner that ScopeCollectLambda hands its block to: runs the block when enabled.
// SubscriptionCoroutine entry 4 hands the same type to bo3.D.
package unnamed

class EnabledRunner {
    suspend fun runIfEnabled(enabled: Boolean, block: suspend () -> Any?): Any? = if (enabled) block() else null
}
