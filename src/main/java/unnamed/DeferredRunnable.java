/*
 * Runs one deferred step on a PlaybackController, chosen by the kind byte. Kind 0 marks its
 * length known, kind 1 finishes preparing it if it can, and any other value asks its callback to
 * continue loading.
 */
package unnamed;

public final class DeferredRunnable implements Runnable {
    public final byte kind;
    public final PlaybackController controller;

    public DeferredRunnable(PlaybackController controller, byte kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PlaybackController playbackController = this.controller;
        switch (this.kind) {
            case 0:
                playbackController.isLengthKnown = true;
                return;
            case 1:
                playbackController.maybeFinishPrepare();
                return;
            default:
                // A run that arrives after the controller is released does nothing.
                if (!playbackController.released) {
                    PlaybackCallbacks callback = playbackController.callback;
                    callback.getClass();
                    callback.onContinueLoadingRequested(playbackController);
                    return;
                }
                return;
        }
    }
}
