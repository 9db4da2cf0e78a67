/*
 * Links nested scroll handling across a chain of nodes of this exact class. Each node forwards
 * scroll and fling events to its own connection and to the nearest ancestor node that
 * findParentNode finds by matching the traversal key returned by traverseKey(). In the
 * pre-phases (onPreScroll, onPreFling) the parent is offered the delta first and this connection
 * gets what the combining helpers leave. In the post-phases (onPostScroll, onPostFling) this
 * connection goes first and the parent sees the rest. onAttach makes this node the owner of the
 * shared NestedScrollDispatcherState, and onDetach records the parent and gives that ownership up.
 */
package unnamed

import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class ParentNestedScrollNode(
        var connection: NestedScrollConnection,
        state: NestedScrollDispatcherState?
) : ModifierNode(), KeyedNode, NestedScrollConnection {

    /**
     * Takes ownership of the shared state: it clears the remembered parent and publishes a scope
     * supplier and the coroutineScope value that nestedCoroutineScope falls back on.
     */
    override fun onAttach() {
        val state = this.state
        state.nestedScrollNode = this
        state.lastKnownParentNode = null
        parentNode = null
        state.calculateNestedScrollScope = { nestedCoroutineScope }
        state.scope = coroutineScope
    }

    override fun onDetach() {
        val found = Ref.ObjectRef<Any?>()
        // found.element is read only after NodeTraversal.traverseAncestors(this, ...) returns, so
        // this call must come before the cast below.
        NodeTraversal.traverseAncestors(this, KeepFirstFound(found, 3.toByte()))
        val findParent = found.element as ParentNestedScrollNode?
        parentNode = findParent
        val state = this.state
        state.lastKnownParentNode = findParent

        if (state.nestedScrollNode === this) {
            // release the dispatcher only if this node still owns it
            state.nestedScrollNode = null
            state.scope = null
            state.calculateNestedScrollScope = { null }
        }
    }

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        // While isAttached is false no parent is looked up and the parent's share counts as 0L; the
        // parent's and this connection's results are added.
        val parent = if (isAttached) findParentNode() else null
        val parentPreConsumed = parent?.onPreScroll(available, source) ?: Offset.Zero
        val selfPreConsumed = connection.onPreScroll(available - parentPreConsumed, source)
        return parentPreConsumed + selfPreConsumed
    }

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        // Post-scroll reverses the order: the parent only sees the values that the sum and the
        // difference derive from this connection's result.
        val selfConsumed = connection.onPostScroll(consumed, available, source)
        val parent = if (isAttached) findParentNode() else null
        val parentConsumed =
                parent?.onPostScroll(consumed + selfConsumed, available - selfConsumed, source)
                        ?: Offset.Zero
        return selfConsumed + parentConsumed
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        val parent = if (isAttached) findParentNode() else null
        val parentConsumed = parent?.onPreFling(available) ?: Velocity.Zero
        // The parent's consumed value, or 0L without a parent, is subtracted from available
        // before this connection sees it.
        val selfConsumed = connection.onPreFling(available - parentConsumed)
        return parentConsumed + selfConsumed
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        val selfConsumed = connection.onPostFling(consumed, available)
        // a detached node falls back to the parent remembered on detach
        val parent = if (isAttached) findParentNode() else parentNode
        val parentConsumed =
                parent?.onPostFling(consumed + selfConsumed, available - selfConsumed)
                        ?: Velocity.Zero

        return selfConsumed + parentConsumed
    }

    /**
     * Set on detach in onDetach and cleared on attach in onAttach; onPostFling uses it when
     * isAttached is false.
     */
    var parentNode: ParentNestedScrollNode? = null
    /**
     * A null constructor argument gives this node its own fresh NestedScrollDispatcherState.
     */
    var state: NestedScrollDispatcherState = state ?: NestedScrollDispatcherState()
    val key =
            "androidx.compose.ui.input.nestedscroll.NestedScrollNode"

    /**
     * findParentNode matches ancestors on this value plus the exact runtime class, so subclasses
     * are never matched.
     */
    override fun traverseKey(): Any = key

    val nestedCoroutineScope: CoroutineScope
        get() {
            val requester = findParentNode()?.nestedCoroutineScope
            // An ancestor's scope wins only when it is active; otherwise the state's scope set in
            // onAttach is used, and a node that was never attached, or was released in onDetach, throws here.
            return if (requester != null && requester.isActive) {
                requester
            } else {
                state.scope
                        ?: error(
                                "in order to access nested coroutine scope" +
                                        " you need to attach dispatcher to the `Modifier.nestedScroll` first."
                        )
            }
        }

    // Walks up the modifier chains of the ancestor layout nodes and returns the nearest
    // node of this class that carries the same traversal key.
    fun findParentNode(): ParentNestedScrollNode? {
        // Returns null when isAttached is false; an unattached node throws IllegalStateException.
        if (!isAttached) return null
        if (!node.isAttached) {
            throw IllegalStateException("visitAncestors called on an unattached node")
        }
        var ancestor: ModifierNode? = this.node.parent
        var layoutNode: LayoutNode? = NodeHelpers.requireLayoutNode(this)
        // For each layout node, the chain is scanned only when the 0x40000 bit is set in
        // nodes.head's aggregateChildKindSet; otherwise the whole chain is skipped.
        while (layoutNode != null) {
            if ((layoutNode.nodes.head.aggregateChildKindSet and 0x40000) != 0) {
                while (ancestor != null) {
                    if ((ancestor.kindSet and 0x40000) != 0) {
                        var current: ModifierNode? = ancestor
                        var stack: MutableVector<ModifierNode>? = null
                        // Depth-first search through delegates: a DelegatingModifierNode with
                        // exactly one flagged child moves straight into it without a stack. With
                        // more, every flagged child is pushed onto a MutableVector created lazily
                        // with 16 slots, and the next candidate comes from NodeHelpers.pop(stack).
                        // For example, with three flagged children the first becomes current; on
                        // the second, both it and the first are pushed and current is nulled; the
                        // third is pushed too.
                        while (current != null) {
                            if (current is KeyedNode &&
                                    key == current.traverseKey() &&
                                    current.javaClass == ParentNestedScrollNode::class.java
                            ) {
                                return current as ParentNestedScrollNode
                            }
                            if ((current.kindSet and 0x40000) != 0 && current is DelegatingModifierNode) {
                                var child: ModifierNode? = current.delegate
                                var count = 0
                                while (child != null) {
                                    if ((child.kindSet and 0x40000) != 0) {
                                        count++
                                        if (count == 1) {
                                            current = child
                                        } else {
                                            if (stack == null) {
                                                stack = MutableVector<ModifierNode>(16)
                                            }
                                            if (current != null) {
                                                stack.add(current)
                                                current = null
                                            }
                                            stack.add(child)
                                        }
                                    }
                                    child = child.child
                                }
                                if (count == 1) {
                                    continue
                                }
                            }
                            current = NodeHelpers.pop(stack)
                        }
                    }
                    ancestor = ancestor.parent
                }
            }
            // Moves to layoutNode.parent and restarts at its nodes.tail, so the search ends with null once
            // parent is null.
            layoutNode = layoutNode.parent
            ancestor = layoutNode?.nodes?.tail
        }
        return null
    }
}
