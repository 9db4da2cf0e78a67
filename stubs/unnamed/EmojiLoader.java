// Stands in for emoji2's EmojiCompat private init state (mInitLock, mLoadState, mInitCallbacks, mMainHandler), kept in step
// with the real EmojiCompat.get(): its finished load is handed to the callbacks queued here.
package unnamed;

import android.os.Handler;
import android.os.Looper;
import androidx.emoji2.text.EmojiCompat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class EmojiLoader {
    private static EmojiLoader instance;
    public final ReadWriteLock lock = new ReentrantReadWriteLock();
    public final List<EmojiCompat.InitCallback> callbacks = new ArrayList<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public volatile byte loadState;
    private final EmojiCompat emojiCompat;

    private EmojiLoader(EmojiCompat emojiCompat) {
        this.emojiCompat = emojiCompat;
        this.loadState = (byte) emojiCompat.getLoadState();
        // EmojiCompat runs this on its main handler, posted at once if its load already ended, so
        // loadState and queued callbacks follow the real load; this stub loads nothing itself.
        emojiCompat.registerInitCallback(new EmojiCompat.InitCallback() {
            @Override
            public void onInitialized() {
                finish((byte) 1, null);
            }

            @Override
            public void onFailed(Throwable throwable) {
                finish((byte) 2, throwable);
            }
        });
    }

    public static synchronized EmojiLoader getInstance() {
        EmojiCompat emojiCompat = EmojiCompat.get();
        if (instance == null || instance.emojiCompat != emojiCompat) {
            instance = new EmojiLoader(emojiCompat);
        }
        return instance;
    }

    public int getLoadState() {
        return loadState;
    }

    private void finish(byte state, Throwable throwable) {
        List<EmojiCompat.InitCallback> waiting;
        lock.writeLock().lock();
        try {
            loadState = state;
            waiting = new ArrayList<>(callbacks);
            callbacks.clear();
        } finally {
            lock.writeLock().unlock();
        }
        mainHandler.post(new ListenerDispatcher(waiting, state, throwable));
    }
}
