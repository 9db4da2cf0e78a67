// Stands in for Compose UI's node helpers requireLayoutNode and MutableVector.pop (internal).
package unnamed

import androidx.compose.runtime.collection.MutableVector

object NodeHelpers {
    @JvmStatic
    fun requireLayoutNode(node: ModifierNode): LayoutNode = node.layoutNode ?: error("the node is not in a layout node")

    @JvmStatic
    fun pop(stack: MutableVector<ModifierNode>?): ModifierNode? =
        if (stack == null || stack.size == 0) null else stack.removeAt(stack.size - 1)
}
