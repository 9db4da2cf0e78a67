/*
 * Builds a d80 from the stored fields and passes it with enabled to started.q, returning whatever
 * that call produces.
 */
package unnamed

class ScopeCollectLambda(
    store: f01,
    val started: zs2,
    enabled: Boolean,
    animate: Boolean
) {

    val store: f01
    val enabled: Boolean
    val animate: Boolean

    init {
        this.store = store
        this.enabled = enabled
        this.animate = animate
    }

    suspend fun invoke(coroutineScope: b70): Any? {
        val d = d80(
            null,
            this.store,
            this.started,
            this.animate,
            this.enabled
        )
        return this.started.q(this.enabled, d)
    }
}
