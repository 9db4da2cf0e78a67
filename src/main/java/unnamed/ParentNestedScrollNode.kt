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

class ParentNestedScrollNode(
        var connection: x32,
        state: a42?
) : ly1(), km3, x32 {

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
        val found = za1()
        // found.i is read only after h81.C(this, ...) returns, so this call must come before the
        // cast below.
        h81.C(this, d8(found, 3.toByte()))
        val findParent = found.i as ParentNestedScrollNode?
        parentNode = findParent
        val state = this.state
        state.b = findParent

        if (state.a === this) {
            // release the dispatcher only if this node still owns it
            state.a = null
            state.d = null
            state.c = yp.w
        }
    }

    override fun r0(source: Int, available: Long): Long {
        // While u is false no parent is looked up and the parent's share counts as 0L; the
        // parent's and this connection's results are merged with o62.f.
        val parent = if (u) findParentNode() else null
        val parentPreConsumed = parent?.r0(source, available) ?: 0L
        val selfPreConsumed = connection.r0(source, o62.e(available, parentPreConsumed))
        return o62.f(parentPreConsumed, selfPreConsumed)
    }

    override fun O(source: Int, consumed: Long, available: Long): Long {
        // Post-scroll reverses the order: the parent only sees the values that o62.f and o62.e
        // derive from this connection's result.
        val selfConsumed = connection.O(source, consumed, available)
        val parent = if (u) findParentNode() else null
        val parentConsumed =
                parent?.O(source, o62.f(consumed, selfConsumed), o62.e(available, selfConsumed))
                        ?: 0L
        return o62.f(selfConsumed, parentConsumed)
    }

    override suspend fun i0(available: Long): qr3 {
        val parent = if (u) findParentNode() else null
        val parentConsumed = parent?.i0(available)?.a ?: 0L
        // The parent's consumed value, or 0L without a parent, is combined with available through
        // qr3.d before this connection sees it.
        val selfConsumed = connection.i0(qr3.d(available, parentConsumed))
        return qr3(qr3.e(parentConsumed, selfConsumed.a))
    }

    override suspend fun k0(consumed: Long, available: Long): qr3 {
        val selfConsumed = connection.k0(consumed, available).a
        // a detached node falls back to the parent remembered on detach
        val parent = if (u) findParentNode() else parentNode
        val parentConsumed =
                parent?.k0(qr3.e(consumed, selfConsumed), qr3.d(available, selfConsumed))?.a
                        ?: 0L

        return qr3(qr3.e(selfConsumed, parentConsumed))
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

    val nestedCoroutineScope: b70
        get() {
            val requester = findParentNode()?.nestedCoroutineScope
            // An ancestor's scope wins only when a90.u accepts it; otherwise the state's d set in
            // G0 is used, and a node that was never attached, or was released in H0, throws here.
            return if (requester != null && a90.u(requester)) {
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
        // Returns null when u is false; an unattached h is only reported through db1.b, and the
        // walk still goes on.
        if (!u) return null
        if (!h.u) {
            db1.b("visitAncestors called on an unattached node")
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
                        var stack: t12? = null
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
                                                stack = t12(arrayOfNulls<ly1>(16))
                                            }
                                            if (current != null) {
                                                stack.b(current)
                                                current = null
                                            }
                                            stack.b(child)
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
