// Stands in for DefaultAudioSink's private statics that share one AudioTrack release thread between sinks.
package unnamed;

import java.util.concurrent.ExecutorService;

public final class AudioReleaseScheduler {
    public static final Object releaseLock = new Object();
    public static int pendingReleaseCount;
    public static ExecutorService releaseExecutor;
}
