// Stands in for the private parts of Guava's AbstractFuture that Media3's OkHttpDataSource callback uses to complete its
// SettableFuture: the ATOMIC_HELPER compare-and-set of the value, complete() waking the waiters, and the Failure box.
package unnamed

import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

class SettableResult {
    val value = AtomicReference<Any?>(null)
    val done = CountDownLatch(1)
}

class FutureFailure(@JvmField val exception: Throwable)

object BaseFuture {
    @JvmField val atomicHelper = AtomicHelper()

    class AtomicHelper {
        fun casValue(future: SettableResult, expect: Any?, update: Any?): Boolean = future.value.compareAndSet(expect, update)
    }

    @JvmStatic fun complete(future: SettableResult) = future.done.countDown()
}
