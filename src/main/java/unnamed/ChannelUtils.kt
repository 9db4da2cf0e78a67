/*
 * Shared helpers: fixed default instances, a factory for a session modifier, and a conversion from
 * a consumed delta to a packed offset.
 */
package unnamed

import kotlin.jvm.internal.Ref

object ChannelUtils {
    val emptyLoader: DoubleCache = DoubleCache()
    val defaultScope: DefaultScope = DefaultScope(1)
    val nullSink: NullSink = NullSink(1)

    fun createSession(
        state: SessionState,
        orientation: SessionOrientation,
        enabled: Boolean,
        reversed: Boolean,
        target: InteractionTarget
    ): Modifier =
        SessionImpl(state, orientation, enabled, reversed, target)

    /**
     * The delta task runs at default priority and is given a float ref it can fill; elapsed then
     * turns that amount into the returned offset.
     */
    suspend fun measureDuration(holder: ConditionHolder, value: Long): PackedOffset {
        val consumed = Ref.FloatRef()
        holder.execute(InputPriority.Default, ApplyDeltaTask(holder, value, consumed, null))
        return PackedOffset(holder.elapsed(consumed.element))
    }
}
