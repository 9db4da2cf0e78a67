// Stands in for Compose UI's Modifier.Node where its internals are needed (attached flag, kind sets, parent/child links, scope, layout node).
package unnamed

import kotlinx.coroutines.CoroutineScope

open class ly1 {
    /** isAttached */
    var u: Boolean = false
    /** node (the delegating node, or this one) */
    var h: ly1 = this
    /** kindSet: 0x40000 marks a traversable node */
    var j: Int = if (this is km3) 0x40000 else 0
    /** aggregateChildKindSet */
    var k: Int = j
    /** parent */
    var l: ly1? = null
    /** child */
    var m: ly1? = null
    var layoutNode: ug1? = null
    var scope: CoroutineScope? = null

    /** coroutineScope */
    fun C0(): CoroutineScope = scope ?: error("the node is not attached")

    /** onAttach */
    open fun G0() {}

    /** onDetach */
    open fun H0() {}
}

/** Stands in for TraversableNode: r() is traverseKey. */
interface km3 {
    fun r(): Any
}

/** Stands in for Compose UI's DelegatingNode: w is the first delegate, the rest follow through m. */
open class de0 : ly1() {
    var w: ly1? = null
}

/** Stands in for Compose UI's TailModifierNode, the innermost node of a chain. */
class fd3 : ly1()
