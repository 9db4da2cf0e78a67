// Stands in for ScopeCollectLambda's (unidentified) inner suspend block: hands the animate flag to the store.
package unnamed

import kotlin.coroutines.Continuation

class AnimateStoreBlock(
    completion: Continuation<*>?,
    val store: (Any?) -> Any?,
    val started: EnabledRunner,
    val animate: Boolean,
    val enabled: Boolean
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = store(animate)
}
