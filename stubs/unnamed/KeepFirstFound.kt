// Stands in for the merged traversal lambda (kind 3) that keeps the first ancestor found and stops the walk.
package unnamed

import kotlin.jvm.internal.Ref

class KeepFirstFound(val ref: Ref.ObjectRef<Any?>, kind: Byte) : (KeyedNode) -> Boolean {
    override fun invoke(node: KeyedNode): Boolean {
        ref.element = node
        return false
    }
}
