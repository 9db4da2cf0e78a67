/*
 * Runs one deferred step on a PlaybackController, chosen by the kind byte. Kind 0 marks it ready,
 * kind 1 refreshes it, and any other value notifies its callbacks with onUpdate.
 */
package unnamed;

public final class DeferredRunnable implements Runnable {
    public final byte kind;
    public final PlaybackController controller;

    public DeferredRunnable(PlaybackController playbackController, byte b) {
        this.kind = b;
        this.controller = playbackController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PlaybackController playbackController = this.controller;
        switch (this.kind) {
            case 0:
                playbackController.ready = true;
                return;
            case 1:
                playbackController.refresh();
                return;
            default:
                // A run that arrives after the controller is released does nothing.
                if (!playbackController.released) {
                    PlaybackCallbacks callbacks = playbackController.callbacks;
                    callbacks.getClass();
                    callbacks.onUpdate(playbackController);
                    return;
                }
                return;
        }
    }
}
