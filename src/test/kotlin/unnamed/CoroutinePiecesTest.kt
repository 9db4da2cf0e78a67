package unnamed

import androidx.collection.MutableOrderedScatterSet
import androidx.work.impl.constraints.ConstraintsState
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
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
        assertEquals(emptyList<Any>(), ValueSupplierAdapter({ throw SSLPeerUnverifiedException("none") }, 0).invoke())
        assertEquals(listOf("cert"), ValueSupplierAdapter({ listOf("cert") }, 0).invoke())
        var runs = 0
        assertEquals(true, ValueSupplierAdapter({ runs++ }, 1).invoke())
        assertEquals(Unit, ValueSupplierAdapter({ runs++ }, 3).invoke())
        assertEquals(2, runs)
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
        dispatcher.use { assertTrue(runBlocking(it) { Thread.currentThread().name }.startsWith("holder-thread")) }
        assertTrue(pool.isShutdown)
    }

    @Test
    fun scheduledEmitterSendsIndexedValues() = runBlocking {
        val channel = Channel<IndexedValue<Any?>>(1)
        ScheduledEmitter(channel, 2).emit("x")
        assertEquals(IndexedValue(2, "x"), channel.receive())
    }

    @Test
    fun indexedBatchCoroutineYieldsTheSetInInsertionOrder() {
        val set = MutableOrderedScatterSet<Any>()
        set += "a"
        set += "b"
        set += "c"
        set -= "b"
        set += "d"
        val cursor = IndexCursor()
        val batch = IndexedBatchCoroutine(OrderedSetView(set), cursor)
        assertEquals(listOf("a", "c", "d"), sequence { with(batch) { run() } }.toList())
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
        val source = n7().apply { a = "value" }
        @Suppress("UNCHECKED_CAST")
        val action = SuspendingWorkTask(source, { seen = it; delay(1) }, null) as suspend (Any?, Any?) -> Any?
        assertEquals(Unit, action(null, null))
        assertEquals("value", seen)
    }

    @Test
    fun debounceCollectorPassesOnlyValuesFollowedBySilence() = runBlocking {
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
}
