/*
 * Runs one of four scrolling-logic operations chosen by kind: scrolling by a packed offset and
 * returning what was consumed, scrolling by a packed offset at user-input priority, or settling
 * with the mouse-wheel flag set or cleared.
 */
package unnamed

import androidx.compose.foundation.MutatePriority
import androidx.compose.ui.geometry.Offset

class InputTimeoutTask(
    val host: ScrollableNode,
    val value: Long,
    val kind: Byte
) : suspend (Any?) -> Any? {

    /**
     * Kind 0 never reads value, so this shorthand fixes it to zero.
     */
    constructor(host: ScrollableNode) : this(host, 0L, 0)

    // Kind 0 receives a packed offset; the other kinds receive their scope and ignore it.
    override suspend fun invoke(arg: Any?): Any? {
        when (kind.toInt()) {
            0 -> return ChannelUtils.scrollBy(host.scrollingLogic, (arg as Offset).packedValue)
            1 -> host.scrollingLogic.scroll(MutatePriority.UserInput, KeyScrollTask(value, null))
            2 -> host.scrollingLogic.settle(value, true)
            else -> host.scrollingLogic.settle(value, false)
        }
        // Only kind 0 returns a result; the other kinds return Unit.
        return Unit
    }
}
