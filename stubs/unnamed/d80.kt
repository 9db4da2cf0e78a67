// Stands in for ScopeCollectLambda's (unidentified) inner suspend block: hands the animate flag to the store.
package unnamed

import kotlin.coroutines.Continuation

class d80(
    completion: Continuation<*>?,
    val store: (Any?) -> Any?,
    val started: zs2,
    val animate: Boolean,
    val enabled: Boolean
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = store(animate)
}
