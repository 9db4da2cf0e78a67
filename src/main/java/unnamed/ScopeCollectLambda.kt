/*
 * Builds an AnimateStoreBlock from the stored fields and passes it with enabled to started.runIfEnabled, returning whatever
 * that call produces.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class ScopeCollectLambda(
    store: (Any?) -> Any?,
    val started: EnabledRunner,
    enabled: Boolean,
    animate: Boolean
) {

    val store: (Any?) -> Any?
    val enabled: Boolean
    val animate: Boolean

    init {
        this.store = store
        this.enabled = enabled
        this.animate = animate
    }

    suspend fun invoke(coroutineScope: CoroutineScope): Any? {
        val d = AnimateStoreBlock(
            null,
            this.store,
            this.started,
            this.animate,
            this.enabled
        )
        return this.started.runIfEnabled(this.enabled, d)
    }
}
