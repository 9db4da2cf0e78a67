// Stands in for Media3 MediaPeriod.Callback.onContinueLoadingRequested, taking the stand-in period.
package unnamed;

public interface PlaybackCallbacks {
    void onUpdate(PlaybackController controller);
}
