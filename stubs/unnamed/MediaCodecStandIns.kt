// Stands in for Media3's package-private MediaCodecBufferEnqueuer (androidx.media3.exoplayer.mediacodec), in the
// R8-specialised shape the merged MediaStoreHelper implements (offset dropped, arguments reordered).
package unnamed

import android.os.Bundle
import androidx.media3.decoder.CryptoInfo

interface CodecInputQueue {
    fun start()
    fun flush()
    fun shutdown()
    fun waitUntilQueueingComplete()
    fun queueInputBuffer(index: Int, size: Int, flags: Int, presentationTimeUs: Long)
    fun queueSecureInputBuffer(index: Int, cryptoInfo: CryptoInfo, presentationTimeUs: Long, flags: Int)
    fun setCodecParameters(params: Bundle)
}
