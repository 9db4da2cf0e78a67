// Stand-ins for what R8 merged into PhotosWorkerFactory and that no public API offers under the names the file uses:
// - r60: Compose UI's BuildDrawCacheParams as R8 renamed it (b = density, d = size, packed); fs and xr2: the other two
//   merged supertypes (BoxScope's align and Media3's MetadataDecoderFactory), whose members the class declares itself;
// - ck0, n3, h10, c20, kw, k9: the R8-merged singleton classes some of its constants are instances of (not
//   identifiable; only their kind is kept);
// - bq: foundation-layout's BoxChildDataElement (internal), the modifier Box's align adds;
// - v52 and uj1: androidx.core's NotificationCompat.Builder and BigTextStyle with the package-private fields the
//   code writes (mNotification, mContentTitle, mContentText, mContentIntent, mBigText), handed on to the real builder.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.core.app.NotificationCompat

interface r60 {
    fun b(): Density
    fun d(): Long
    val layoutDirection: LayoutDirection
}

interface fs

interface xr2

class ck0(@JvmField val kind: Byte)
class n3(@JvmField val kind: Byte)
class h10(@JvmField val kind: Byte)
class c20(@JvmField val kind: Byte)
class kw(@JvmField val kind: Byte)
class k9(@JvmField val kind: Int)

fun bq(alignment: Alignment): Modifier = with(BoxScopeInstance) { Modifier.align(alignment) }

class v52(private val context: Context, private val channelId: String) {
    @JvmField val n = Notification()
    @JvmField var e: CharSequence? = null
    @JvmField var f: CharSequence? = null
    @JvmField var g: PendingIntent? = null
    private var style: uj1? = null

    fun c(style: uj1) {
        this.style = style
    }

    fun a(): Notification {
        val builder = NotificationCompat.Builder(context, channelId).setSmallIcon(n.icon).setContentTitle(e).setContentText(f)
            .setContentIntent(g).setAutoCancel(n.flags and Notification.FLAG_AUTO_CANCEL != 0)
        style?.let { builder.setStyle(NotificationCompat.BigTextStyle().bigText(it.i)) }
        return builder.build()
    }

    companion object {
        /** limitCharSequenceLength: at most 5120 characters. */
        @JvmStatic fun b(text: CharSequence?): CharSequence? = if (text != null && text.length > 5120) text.subSequence(0, 5120) else text
    }
}

class uj1 {
    @JvmField var i: CharSequence? = null
}
