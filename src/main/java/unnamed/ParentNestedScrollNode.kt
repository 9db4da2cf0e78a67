/*
 * Links nested scroll handling across a chain of nodes of this exact class. Each node forwards
 * scroll and fling events to its own connection and to the nearest ancestor node that
 * findParentNode finds by matching the traversal key returned by r(). In the pre-phases (r0, i0)
 * the parent is offered the delta first and this connection gets what the combining helpers leave.
 * In the post-phases (O, k0) this connection goes first and the parent sees the rest. G0 makes
 * this node the owner of the shared a42 state, and H0 records the parent and gives that ownership
 * up.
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
        state: a42?
) : ly1(), km3, NestedScrollConnection {

    /**
     * Takes ownership of the shared state: it clears the remembered parent and publishes a scope
     * supplier and the C0() value that nestedCoroutineScope falls back on.
     */
    override fun G0() {
        val state = this.state
        state.a = this
        state.b = null
        parentNode = null
        state.c = { nestedCoroutineScope }
        state.d = C0()
    }

    override fun H0() {
        val found = Ref.ObjectRef<Any?>()
        // found.i is read only after h81.C(this, ...) returns, so this call must come before the
        // cast below.
        h81.C(this, d8(found, 3.toByte()))
        val findParent = found.element as ParentNestedScrollNode?
        parentNode = findParent
        val state = this.state
        state.b = findParent

        if (state.a === this) {
            // release the dispatcher only if this node still owns it
            state.a = null
            state.d = null
            state.c = { null }
        }
    }

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        // While u is false no parent is looked up and the parent's share counts as 0L; the
        // parent's and this connection's results are merged with o62.f.
        val parent = if (u) findParentNode() else null
        val parentPreConsumed = parent?.onPreScroll(available, source) ?: Offset.Zero
        val selfPreConsumed = connection.onPreScroll(available - parentPreConsumed, source)
        return parentPreConsumed + selfPreConsumed
    }

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        // Post-scroll reverses the order: the parent only sees the values that o62.f and o62.e
        // derive from this connection's result.
        val selfConsumed = connection.onPostScroll(consumed, available, source)
        val parent = if (u) findParentNode() else null
        val parentConsumed =
                parent?.onPostScroll(consumed + selfConsumed, available - selfConsumed, source)
                        ?: Offset.Zero
        return selfConsumed + parentConsumed
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        val parent = if (u) findParentNode() else null
        val parentConsumed = parent?.onPreFling(available) ?: Velocity.Zero
        // The parent's consumed value, or 0L without a parent, is combined with available through
        // qr3.d before this connection sees it.
        val selfConsumed = connection.onPreFling(available - parentConsumed)
        return parentConsumed + selfConsumed
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        val selfConsumed = connection.onPostFling(consumed, available)
        // a detached node falls back to the parent remembered on detach
        val parent = if (u) findParentNode() else parentNode
        val parentConsumed =
                parent?.onPostFling(consumed + selfConsumed, available - selfConsumed)
                        ?: Velocity.Zero

        return selfConsumed + parentConsumed
    }

    /**
     * Set on detach in H0 and cleared on attach in G0; k0 uses it when u is false.
     */
    var parentNode: ParentNestedScrollNode? = null
    /**
     * A null constructor argument gives this node its own fresh a42.
     */
    var state: a42 = state ?: a42()
    val key =
            "androidx.compose.ui.input.nestedscroll.NestedScrollNode"

    /**
     * findParentNode matches ancestors on this value plus the exact runtime class, so subclasses
     * are never matched.
     */
    override fun r(): Any = key

    val nestedCoroutineScope: CoroutineScope
        get() {
            val requester = findParentNode()?.nestedCoroutineScope
            // An ancestor's scope wins only when a90.u accepts it; otherwise the state's d set in
            // G0 is used, and a node that was never attached, or was released in H0, throws here.
            return if (requester != null && requester.isActive) {
                requester
            } else {
                state.d
                        ?: error(
                                "in order to access nested coroutine scope" +
                                        " you need to attach dispatcher to the `Modifier.nestedScroll` first."
                        )
            }
        }

    // Walks up the modifier chains of the ancestor layout nodes and returns the nearest
    // node of this class that carries the same traversal key.
    fun findParentNode(): ParentNestedScrollNode? {
        // Returns null when u is false; an unattached h throws IllegalStateException.
        if (!u) return null
        if (!h.u) {
            throw IllegalStateException("visitAncestors called on an unattached node")
        }
        var node: ly1? = h.l
        var layoutNode: ug1? = w30.F(this)
        // For each layout node, the chain is scanned only when the 0x40000 bit is set in M.g's k;
        // otherwise the whole chain is skipped.
        while (layoutNode != null) {
            if (((layoutNode.M.g as ly1).k and 0x40000) != 0) {
                while (node != null) {
                    if ((node.j and 0x40000) != 0) {
                        var current: ly1? = node
                        var stack: MutableVector<ly1>? = null
                        // Depth-first search through delegates: a de0 with exactly one flagged
                        // child moves straight into it without a stack. With more, every flagged
                        // child is pushed onto a t12 created lazily with 16 slots, and the next
                        // candidate comes from w30.B(stack). For example, with three flagged
                        // children the first becomes current; on the second, both it and the first
                        // are pushed and current is nulled; the third is pushed too.
                        while (current != null) {
                            if (current is km3 &&
                                    key == current.r() &&
                                    current.javaClass == ParentNestedScrollNode::class.java
                            ) {
                                return current as ParentNestedScrollNode
                            }
                            if ((current.j and 0x40000) != 0 && current is de0) {
                                var child: ly1? = current.w
                                var count = 0
                                while (child != null) {
                                    if ((child.j and 0x40000) != 0) {
                                        count++
                                        if (count == 1) {
                                            current = child
                                        } else {
                                            if (stack == null) {
                                                stack = MutableVector<ly1>(16)
                                            }
                                            if (current != null) {
                                                stack.add(current)
                                                current = null
                                            }
                                            stack.add(child)
                                        }
                                    }
                                    child = child.m
                                }
                                if (count == 1) {
                                    continue
                                }
                            }
                            current = w30.B(stack)
                        }
                    }
                    node = node.l
                }
            }
            // Moves to layoutNode.u() and restarts at its M.f, so the search ends with null once
            // u() yields null.
            layoutNode = layoutNode.u()
            node = layoutNode?.M?.f as fd3?
        }
        return null
    }
}
