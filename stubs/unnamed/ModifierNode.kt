// Stands in for Compose UI's Modifier.Node where its internals are needed (attached flag, kind sets, parent/child links, scope, layout node).
package unnamed

import kotlinx.coroutines.CoroutineScope

open class ModifierNode {
    var isAttached: Boolean = false
    /** the delegating node, or this one */
    var node: ModifierNode = this
    /** 0x40000 marks a traversable node */
    var kindSet: Int = if (this is KeyedNode) 0x40000 else 0
    var aggregateChildKindSet: Int = kindSet
    var parent: ModifierNode? = null
    var child: ModifierNode? = null
    var layoutNode: LayoutNode? = null
    var scope: CoroutineScope? = null

    val coroutineScope: CoroutineScope get() = scope ?: error("the node is not attached")

    open fun onAttach() {}

    open fun onDetach() {}
}

/** Stands in for TraversableNode: a node that carries a traversal key. */
interface KeyedNode {
    fun traverseKey(): Any
}

/** Stands in for Compose UI's DelegatingNode: delegate is the first delegate, the rest follow through child. */
open class DelegatingModifierNode : ModifierNode() {
    var delegate: ModifierNode? = null
}

/** Stands in for Compose UI's TailModifierNode, the innermost node of a chain. */
class TailModifierNode : ModifierNode()
