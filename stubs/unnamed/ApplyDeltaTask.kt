// Stands in for the scroll block of Compose foundation's semanticsScrollBy: scrolls by the offset and adds up what was consumed.
package unnamed

import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.ui.geometry.Offset
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

class ApplyDeltaTask(
    val scrollingLogic: ScrollingLogic,
    val offset: Long,
    val consumed: Ref.FloatRef,
    completion: Continuation<*>?
) : suspend (ScrollScope) -> Unit {
    override suspend fun invoke(scope: ScrollScope) {
        consumed.element += scope.scrollBy(Offset(offset).x + Offset(offset).y)
    }
}
