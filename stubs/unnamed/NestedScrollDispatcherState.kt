// Stands in for Compose UI's NestedScrollDispatcher internals: its node, last known parent, scope supplier and scope.
package unnamed

import kotlinx.coroutines.CoroutineScope

class NestedScrollDispatcherState {
    var nestedScrollNode: ParentNestedScrollNode? = null
    var lastKnownParentNode: ParentNestedScrollNode? = null
    var calculateNestedScrollScope: () -> CoroutineScope? = { scope }
    var scope: CoroutineScope? = null
}
