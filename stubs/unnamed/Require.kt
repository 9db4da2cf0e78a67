// Stands in for Kotlin's error() (inline-only, so Java cannot call it): throws IllegalStateException.
package unnamed

object Require {
    @JvmStatic fun fail(message: String): Nothing = error(message)
}
