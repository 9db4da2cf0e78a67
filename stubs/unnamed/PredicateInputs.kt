// Stands in for the unidentified Compose state object of SubscriptionCoroutine entry 1: a current value and a
// second state that the remembered predicate is given.
package unnamed

import androidx.compose.runtime.State

class PredicateInputs(private val current: () -> Any?, @JvmField val otherState: State<Any?>) {
    fun currentValue(): Any? = current()
}
