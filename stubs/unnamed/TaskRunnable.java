// Stands in for a merged library Runnable lambda; kind 11 is DefaultAudioSink's "audio track released" notice to its listener.
package unnamed;

import androidx.media3.exoplayer.audio.AudioSink;

public final class TaskRunnable implements Runnable {
    private final Object target;

    public TaskRunnable(Object target, byte kind) {
        this.target = target;
    }

    @Override
    public void run() {
        // the release body hands on no track config, so none is reported
        ((AudioSink.Listener) target).onAudioTrackReleased(null);
    }
}
