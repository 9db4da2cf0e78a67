// Stands in for the merged traversal lambda (kind 3) that keeps the first ancestor found and stops the walk.
package unnamed

import kotlin.jvm.internal.Ref

class d8(val ref: Ref.ObjectRef<Any?>, kind: Byte) : (km3) -> Boolean {
    override fun invoke(node: km3): Boolean {
        ref.element = node
        return false
    }
}
