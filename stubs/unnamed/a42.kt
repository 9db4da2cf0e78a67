// Stands in for Compose UI's NestedScrollDispatcher internals: its node, last known parent, scope supplier and scope.
package unnamed

import kotlinx.coroutines.CoroutineScope

class a42 {
    /** nestedScrollNode */
    var a: ParentNestedScrollNode? = null
    /** lastKnownParentNode */
    var b: ParentNestedScrollNode? = null
    /** calculateNestedScrollScope */
    var c: () -> CoroutineScope? = { d }
    /** scope */
    var d: CoroutineScope? = null
}
