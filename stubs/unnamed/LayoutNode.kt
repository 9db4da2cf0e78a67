// Stands in for Compose UI's LayoutNode where its internals are needed: the parent, depth and attached owner and the modifier node chain (nodes.head to nodes.tail).
package unnamed

class LayoutNode(val parent: LayoutNode?, vararg modifiers: ModifierNode) {
    val nodes = NodeChain()
    var owner: Any? = null
    val depth: Int get() = if (parent == null) 0 else parent.depth + 1

    init {
        var child: ModifierNode = nodes.tail
        var aggregate = 0
        for (node in modifiers.reversed()) {
            aggregate = aggregate or child.kindSet
            node.child = child
            child.parent = node
            node.aggregateChildKindSet = node.kindSet or aggregate
            child = node
        }
        nodes.head = child
        for (node in modifiers) node.layoutNode = this
        nodes.tail.layoutNode = this
    }

    fun isAttached(): Boolean = owner != null

    class NodeChain {
        val tail: TailModifierNode = TailModifierNode()
        var head: ModifierNode = tail
    }
}
