// Stands in for the private state of Media3 ProgressiveMediaPeriod (isLengthKnown, released, callback, maybeFinishPrepare).
package unnamed;

public class PlaybackController {
    public boolean ready;
    public boolean released;
    public boolean prepared;
    public PlaybackCallbacks callbacks;

    public void refresh() {
        if (!released && !prepared) {
            prepared = true;
        }
    }
}
