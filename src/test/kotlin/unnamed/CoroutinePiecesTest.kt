/*
 * Calls small coroutine and flow adapters directly and checks what they return, emit or send.
 * Several constructors take an int that picks one behaviour, so a test builds one instance per
 * mode with inputs that tell the modes apart. SubscriptionCoroutine is built with different
 * arguments for a latest-value transform, a drop-while, emitting in another context and button
 * elevation. The timing tests rely on real delays under runBlocking.
 */
package unnamed

import androidx.collection.MutableOrderedScatterSet
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset
import androidx.work.impl.constraints.ConstraintsState
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CoroutinePiecesTest {
    @Test
    fun valueSupplierAdapterReshapesItsDelegatesResult() {
        // Mode 0 turns the supplier's SSLPeerUnverifiedException into an empty list and otherwise
        // returns the supplier's list.
        assertEquals(emptyList<Any>(), ValueSupplierAdapter({ throw SSLPeerUnverifiedException("none") }, 0).invoke())
        assertEquals(listOf("cert"), ValueSupplierAdapter({ listOf("cert") }, 0).invoke())
        var runs = 0
        // Modes 1 and 3 run the supplier and return true and Unit; runs ends at 2, once per call.
        assertEquals(true, ValueSupplierAdapter({ runs++ }, 1).invoke())
        assertEquals(Unit, ValueSupplierAdapter({ runs++ }, 3).invoke())
        assertEquals(2, runs)
        // Mode 4 clamps to 0..1: 1.7 gives 1, -0.3 gives 0, and 0.4 passes unchanged.
        assertEquals(1f, ValueSupplierAdapter({ 1.7f }, 4).invoke())
        assertEquals(0f, ValueSupplierAdapter({ -0.3f }, 4).invoke())
        assertEquals(0.4f, ValueSupplierAdapter({ 0.4f }, 4).invoke())
    }

    @Test
    fun closeableExecutorHolderDispatchesOnItsExecutorUntilClosed() {
        val pool = Executors.newSingleThreadExecutor { Thread(it, "holder-thread") }
        val dispatcher = object : CloseableExecutorHolder() {
            override fun getExecutor(): Executor = pool
            override fun dispatch(context: CoroutineContext, block: Runnable) = pool.execute(block)
            override fun close() = pool.shutdown()
        }
        // The block runs on the pool's named thread, and use closes the holder afterwards, which
        // shuts the pool down.
        dispatcher.use { assertTrue(runBlocking(it) { Thread.currentThread().name }.startsWith("holder-thread")) }
        assertTrue(pool.isShutdown)
    }

    @Test
    fun scheduledEmitterSendsIndexedValues() = runBlocking {
        val channel = Channel<IndexedValue<Any?>>(1)
        // The index 2 given to the constructor is paired with each emitted value.
        ScheduledEmitter(channel, 2).emit("x")
        assertEquals(IndexedValue(2, "x"), channel.receive())
    }

    @Test
    fun indexedBatchCoroutineYieldsTheSetInInsertionOrder() {
        val set = MutableOrderedScatterSet<Any>()
        set += "a"
        set += "b"
        set += "c"
        // Removing b and then adding d checks that the walk follows insertion order and skips the
        // removed entry.
        set -= "b"
        set += "d"
        val cursor = IndexCursor()
        val batch = IndexedBatchCoroutine(OrderedSetView(set), cursor)
        assertEquals(listOf("a", "c", "d"), sequence { with(batch) { run() } }.toList())
        // After the walk, the cursor has moved off -1.
        assertNotEquals(-1, cursor.index)
    }

    @Test
    fun suspendingWorkTaskPicksTheFirstUnmetConstraintOrRunsItsAction() = runBlocking {
        @Suppress("UNCHECKED_CAST")
        val transform = SuspendingWorkTask(3, null) as suspend FlowCollector<ConstraintsState>.(Array<ConstraintsState>) -> Unit
        val met = flowOf<ConstraintsState>(ConstraintsState.ConstraintsMet)
        val notMet = flowOf<ConstraintsState>(ConstraintsState.ConstraintsNotMet(7))
        assertEquals(ConstraintsState.ConstraintsNotMet(7), combineTransform(listOf(met, notMet, met), transform).first())
        assertEquals(ConstraintsState.ConstraintsMet, combineTransform(listOf(met, met), transform).first())

        var seen: Any? = null
        val source = ActionArgumentHolder().apply { value = "value" }
        @Suppress("UNCHECKED_CAST")
        val action = SuspendingWorkTask(source, { seen = it; delay(1) }, null) as suspend (Any?, Any?) -> Any?
        assertEquals(Unit, action(null, null))
        assertEquals("value", seen)
    }

    @Test
    fun debounceCollectorPassesOnlyValuesFollowedBySilence() = runBlocking {
        // 1 is followed by only 50 ms, under the 250 ms timeout, so it is dropped; 2 has 400 ms of
        // silence after it and passes. 3 is replaced at once by null, and null, the last value, is
        // still sent when the upstream ends.
        val upstream = flow {
            emit(1)
            delay(50)
            emit(2)
            delay(400)
            emit(3)
            emit(null)
        }
        val debounced = flow<Any?> { coroutineScope { DebounceCollector({ 250L }, upstream).invoke(this, this@flow) } }
        assertEquals(listOf(2, null), debounced.toList())
    }

    @Test
    fun subscriptionCoroutineRunsEachCollectorBehaviour() = runBlocking {
        val transformed = mutableListOf<Any?>()
        coroutineScope {
            val transform: suspend (Any?, Any?) -> Any? = { _, v -> delay(100); transformed += v }
            // Mode 0 cancels the transform still running when a new value arrives, so 1's 100 ms
            // delay never finishes and only 2 is recorded.
            val latest = SubscriptionCoroutine(Ref.ObjectRef<Any?>(), this, transform, 0)
            latest.emit(1)
            latest.emit(2)
        }
        assertEquals(listOf(2), transformed)

        val passed = mutableListOf<Any?>()
        val whileSmall: suspend (Any?) -> Any? = { (it as Int) < 3 }
        // Mode 3 drops values while the predicate holds; once 3 fails it, later values pass, the
        // final 1 included.
        val dropWhile = SubscriptionCoroutine(Ref.BooleanRef(), FlowCollector<Any?> { passed += it }, whileSmall, 3)
        for (v in listOf(1, 3, 1)) dropWhile.emit(v)
        assertEquals(listOf(3, 1), passed)

        var name: String? = null
        // Emits in the given context, so the collector sees the name "other".
        SubscriptionCoroutine(FlowCollector<Any?> { name = currentCoroutineContext()[CoroutineName]?.name }, CoroutineName("other")).emit(0)
        assertEquals("other", name)

        val elevation = FloatingActionButtonElevationAnimatable(1f, 6f, 8f, 4f)
        val interactions = ArrayList<Interaction>()
        val press = PressInteraction.Press(Offset.Zero)
        val hover = HoverInteraction.Enter()
        coroutineScope {
            // Mode 2 updates the shared interactions list; after a press and then a hover, the
            // elevation settles at 8f.
            val collector = SubscriptionCoroutine(interactions, this, elevation, 2)
            collector.emit(press)
            collector.emit(hover)
        }
        assertEquals(8f, elevation.elevation.floatValue)
        // The exit removes the hover from the shared list and leaves the press, so the elevation
        // falls to 6f.
        coroutineScope { SubscriptionCoroutine(interactions, this, elevation, 2).emit(HoverInteraction.Exit(hover)) }
        assertEquals(6f, elevation.elevation.floatValue)
    }
}
