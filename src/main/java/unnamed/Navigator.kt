/*
 * The back stack of destinations, kept in the view model so that it outlives the activity: the last one is shown.
 */
package unnamed

class Navigator(private val screens: MutableList<Destination>) {
    val current: Destination? get() = screens.lastOrNull()

    fun push(destination: Destination) {
        screens.add(destination)
    }

    /** Shows the destination in place of the current one (a tab switch, or the next step of the start). */
    fun replace(destination: Destination) {
        if (screens.isNotEmpty()) screens.removeAt(screens.size - 1)
        screens.add(destination)
    }

    /** Shows only the destination, with nothing to go back to. */
    fun reset(destination: Destination) {
        screens.clear()
        screens.add(destination)
    }

    /** Goes back one screen; false when there is none left to go back to. */
    fun pop(): Boolean {
        if (screens.size <= 1) return false
        screens.removeAt(screens.size - 1)
        return true
    }
}
