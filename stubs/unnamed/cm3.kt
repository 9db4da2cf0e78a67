// Stands in for the unidentified Compose state object of SubscriptionCoroutine entry 1: a current value (c) and a
// second state (d) that the remembered predicate is given.
package unnamed

import androidx.compose.runtime.State

class cm3(private val current: () -> Any?, @JvmField val d: State<Any?>) {
    fun c(): Any? = current()
}
