/*
 * Runs one of four controller operations chosen by kind: scrolling by a packed offset, running an
 * input timeout at user-input priority, or settling with the flag set or cleared.
 */
package unnamed

import androidx.compose.foundation.MutatePriority
import androidx.compose.ui.geometry.Offset

class InputTimeoutTask(
    val host: ScrollableNode,
    val timeout: Long,
    val kind: Byte
) : suspend (Any?) -> Any? {

    /**
     * Kind 0 never reads timeout, so this shorthand fixes it to zero.
     */
    constructor(host: ScrollableNode) : this(host, 0L, 0)

    // Kind 0 receives a packed offset; the other kinds receive their scope and ignore it.
    override suspend fun invoke(arg: Any?): Any? {
        when (kind.toInt()) {
            0 -> return ChannelUtils.scrollBy(host.controller, (arg as Offset).packedValue)
            1 -> host.controller.execute(MutatePriority.UserInput, InputTimeout(timeout, null))
            2 -> host.controller.settle(timeout, true)
            else -> host.controller.settle(timeout, false)
        }
        // Only kind 0 returns a result; the other kinds return Unit.
        return Unit
    }
}
