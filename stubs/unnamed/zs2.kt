// Stands in for the (unidentified) runner that ScopeCollectLambda hands its block to: runs the block when enabled.
package unnamed

class zs2 {
    suspend fun q(enabled: Boolean, block: suspend () -> Any?): Any? = if (enabled) block() else null
}
