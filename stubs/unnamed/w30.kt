// Stands in for Compose UI's node helpers requireLayoutNode and MutableVector.pop (internal).
package unnamed

import androidx.compose.runtime.collection.MutableVector

object w30 {
    @JvmStatic
    fun F(node: ly1): ug1 = node.layoutNode ?: error("the node is not in a layout node")

    @JvmStatic
    fun B(stack: MutableVector<ly1>?): ly1? =
        if (stack == null || stack.size == 0) null else stack.removeAt(stack.size - 1)
}
