// Stand-in for the transition state holder that AnimationSpecs.observeStateChange watches (not identified in the
// libraries): a source state, a target state and the value the transition currently sits at.
package unnamed

import androidx.compose.runtime.State

class StateTransition(@JvmField val sourceState: State<Any?>, @JvmField val targetState: State<Any?>, private val current: () -> Any?) {
    fun currentValue(): Any? = current()
}
