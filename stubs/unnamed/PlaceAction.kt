// Stands in for an R8-merged Compose placement lambda class; kind 15 is UnspecifiedConstraintsNode's { placeable.placeRelative(0, 0) }.
package unnamed

import androidx.compose.ui.layout.Placeable

class PlaceAction(private val placeable: Placeable, @Suppress("UNUSED_PARAMETER") kind: Byte) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) = with(scope) { placeable.placeRelative(0, 0) }
}
