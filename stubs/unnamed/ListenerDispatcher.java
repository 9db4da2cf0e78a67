// Stands in for emoji2's EmojiCompat.ListenerDispatcher (private): tells each callback of a finished load (1 loaded, 2 failed).
package unnamed;

import androidx.emoji2.text.EmojiCompat;
import java.util.List;

public final class ListenerDispatcher implements Runnable {
    private final List<EmojiCompat.InitCallback> callbacks;
    private final int loadState;
    private final Throwable throwable;

    public ListenerDispatcher(List<EmojiCompat.InitCallback> callbacks, int loadState, Throwable throwable) {
        this.callbacks = callbacks;
        this.loadState = loadState;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        for (EmojiCompat.InitCallback callback : callbacks) {
            if (loadState == 1) {
                callback.onInitialized();
            } else if (loadState == 2) {
                callback.onFailed(throwable);
            } else {
                // Any load state other than 1 or 2 throws here for each callback, unlike emoji2,
                // which reports it to the callbacks as failed.
                throw new IllegalArgumentException("Unexpected load state: " + loadState);
            }
        }
    }
}
