// Stands in for the key-scroll block of Compose foundation's ScrollableNode: scrolls by a packed offset at once.
package unnamed

import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.ui.geometry.Offset
import kotlin.coroutines.Continuation

class KeyScrollTask(val offset: Long, completion: Continuation<*>?) : suspend (ScrollScope) -> Unit {
    override suspend fun invoke(scope: ScrollScope) {
        scope.scrollBy(Offset(offset).x + Offset(offset).y)
    }
}
