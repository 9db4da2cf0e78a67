// Stand-ins for what R8 merged into PhotosWorkerFactory and that no public API offers under the names the file uses:
// - ck0, n3, h10, c20, kw, k9: the R8-merged singleton classes some of its constants are instances of (not
//   identifiable; only their kind is kept);
// - BoxChildDataElement and MatchParentSizeElement: foundation-layout's BoxChildDataElement (internal), the modifier
//   Box's align and matchParentSize add;
// - NotificationCompatBuilder and NotificationCompatBigTextStyle: androidx.core's NotificationCompat.Builder and
//   BigTextStyle with the package-private fields the code writes (mNotification, mContentTitle, mContentText,
//   mContentIntent, mBigText) and the protected limitCharSequenceLength, handed on to the real builder.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.core.app.NotificationCompat

class ck0(@JvmField val kind: Byte)
class n3(@JvmField val kind: Byte)
class h10(@JvmField val kind: Byte)
class c20(@JvmField val kind: Byte)
class kw(@JvmField val kind: Byte)
class k9(@JvmField val kind: Int)

fun BoxChildDataElement(alignment: Alignment): Modifier = with(BoxScopeInstance) { Modifier.align(alignment) }

fun MatchParentSizeElement(): Modifier = with(BoxScopeInstance) { Modifier.matchParentSize() }

class NotificationCompatBuilder(private val context: Context, private val channelId: String) {
    @JvmField val mNotification = Notification()
    @JvmField var mContentTitle: CharSequence? = null
    @JvmField var mContentText: CharSequence? = null
    @JvmField var mContentIntent: PendingIntent? = null
    private var style: NotificationCompatBigTextStyle? = null

    fun setStyle(style: NotificationCompatBigTextStyle) {
        this.style = style
    }

    fun build(): Notification {
        val builder = NotificationCompat.Builder(context, channelId).setSmallIcon(mNotification.icon).setContentTitle(mContentTitle)
            .setContentText(mContentText).setContentIntent(mContentIntent).setAutoCancel(mNotification.flags and Notification.FLAG_AUTO_CANCEL != 0)
        style?.let { builder.setStyle(NotificationCompat.BigTextStyle().bigText(it.mBigText)) }
        return builder.build()
    }

    companion object {
        /** limitCharSequenceLength: at most 5120 characters. */
        @JvmStatic fun limitCharSequenceLength(text: CharSequence?): CharSequence? = if (text != null && text.length > 5120) text.subSequence(0, 5120) else text
    }
}

class NotificationCompatBigTextStyle {
    @JvmField var mBigText: CharSequence? = null
}
