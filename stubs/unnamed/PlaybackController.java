// Stands in for the private state of Media3 ProgressiveMediaPeriod (isLengthKnown, released, callback, maybeFinishPrepare).
package unnamed;

public class PlaybackController {
    public boolean isLengthKnown;
    public boolean released;
    public boolean prepared;
    public PlaybackCallbacks callback;

    public void maybeFinishPrepare() {
        if (!released && !prepared) {
            prepared = true;
        }
    }
}
