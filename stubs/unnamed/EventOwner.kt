// Stands in for Compose foundation's clickable node (AbstractClickableNode) where its private press fields are needed.
package unnamed

import android.view.ViewConfiguration
import androidx.compose.foundation.interaction.PressInteraction

class EventOwner {
    var primaryEvent: PressInteraction.Press? = null
    var secondaryEvent: PressInteraction.Press? = null
}

// Compose foundation's TapIndicationDelay (internal).
val eventDelayMillis: Long = ViewConfiguration.getTapTimeout().toLong()
