// Stands in for Media3 MediaCodecAudioRenderer internals that the merged AudioSinkListener body reaches: the renderer's
// private eventDispatcher, AudioRendererEventListener.EventDispatcher's private handler and listener, and the R8 lambda
// that EventDispatcher.audioSinkError posts (kind 5 = listener.onAudioSinkError).
package unnamed

import android.os.Handler
import androidx.media3.exoplayer.audio.AudioRendererEventListener

open class AudioRendererBase(@JvmField val eventDispatcher: AudioEventDispatcher)

class AudioEventDispatcher(@JvmField val handler: Handler?, @JvmField val listener: AudioRendererEventListener?)

class DispatchTask(private val dispatcher: AudioEventDispatcher, private val error: Exception, private val kind: Byte) : Runnable {
    override fun run() {
        if (kind.toInt() == 5) dispatcher.listener?.onAudioSinkError(error)
    }
}
