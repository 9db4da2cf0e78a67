// Stands in for an unidentified obfuscated library class (BaseDescriptor extends it); D(state, value, flag) is the static whose result
// SubscriptionCoroutine entry 4 emits, here the three values it is given.
package unnamed

open class bo3 {
    companion object {
        @JvmStatic
        fun D(state: EnabledRunner, value: ln3, flag: Boolean): Any? = Triple(state, value, flag)
    }
}
