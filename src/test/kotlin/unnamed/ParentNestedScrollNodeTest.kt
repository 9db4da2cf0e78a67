/*
 * Wires two ParentNestedScrollNode instances into a two-level layout tree and attaches them by
 * hand. Each wraps a connection that consumes half of what it is offered. The tests check the
 * order in which child and parent are consulted for scrolls and flings. They also check that
 * detaching clears the dispatcher state while keeping the parent found, which still receives later
 * post-flings.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class ParentNestedScrollNodeTest {
    // Consumes half of what it is offered and records every call.
    private class Half(val log: MutableList<String>, val name: String) : NestedScrollConnection {
        override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
            log += "$name pre $available"
            return available / 2f
        }
        override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
            log += "$name post $consumed $available"
            return available / 2f
        }
        override suspend fun onPreFling(available: Velocity): Velocity = available / 2f
        override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
            log += "$name postFling $consumed $available"
            return available / 2f
        }
    }

    private val log = mutableListOf<String>()
    private val scope = CoroutineScope(Job())
    private val parent = ParentNestedScrollNode(Half(log, "parent"), null)
    private val child = ParentNestedScrollNode(Half(log, "child"), null)

    init {
        // The parent sits in the outer layout node behind an unrelated node; the child in the inner one.
        val outer = LayoutNode(null, parent, ModifierNode())
        LayoutNode(outer, child)
        // Scope and isAttached are set before onAttach runs, and the assertions later read both
        // back through the node's state.
        for (node in listOf(parent, child)) {
            node.scope = scope
            node.isAttached = true
            node.onAttach()
        }
    }

    @Test
    fun preScrollAsksTheParentFirstAndPostScrollAsksItLast() {
        // The parent takes 20 of 40 first, then the child takes 10 of the remaining 20, 30 in
        // total.
        assertEquals(Offset(30f, 0f), child.onPreScroll(Offset(40f, 0f), NestedScrollSource.UserInput))
        // The child takes 4 of 8; the parent then sees 8 consumed and 4 left and takes 2, giving
        // 6.
        assertEquals(Offset(6f, 0f), child.onPostScroll(Offset(4f, 0f), Offset(8f, 0f), NestedScrollSource.UserInput))
        assertEquals(listOf(
            "parent pre Offset(40.0, 0.0)", "child pre Offset(20.0, 0.0)",
            "child post Offset(4.0, 0.0) Offset(8.0, 0.0)", "parent post Offset(8.0, 0.0) Offset(4.0, 0.0)"), log)
        // The velocity is split as in pre-scroll: 20 to the parent, then 10 to the child.
        assertEquals(Velocity(0f, 30f), runBlocking { child.onPreFling(Velocity(0f, 40f)) })
    }

    @Test
    fun attachOwnsTheDispatcherAndDetachRemembersTheParent() {
        assertSame(child, child.state.nestedScrollNode)
        assertSame(scope, child.nestedCoroutineScope)
        assertSame(scope, child.state.calculateNestedScrollScope())

        child.onDetach()
        child.isAttached = false
        assertNull(child.state.nestedScrollNode)
        assertNull(child.state.calculateNestedScrollScope())
        assertSame(parent, child.state.lastKnownParentNode)
        // Detached, the post-fling still reaches the parent found on detach.
        assertEquals(Velocity(0f, 15f), runBlocking { child.onPostFling(Velocity.Zero, Velocity(0f, 20f)) })
        // The child took 10 of the 20, so the remembered parent sees 10 consumed and 10 available
        // and returns 5, 15 in all.
        assertEquals("parent postFling (0.0, 10.0) px/sec (0.0, 10.0) px/sec", log.last())
    }
}
