// Stands in for Media3 MediaPeriod.Callback.onContinueLoadingRequested, taking the stand-in period.
package unnamed;

public interface PlaybackCallbacks {
    void onContinueLoadingRequested(PlaybackController controller);
}
