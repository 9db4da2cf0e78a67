// Stands in for Compose UI text's EmojiCompat.InitCallback in EmojiCompatStatus: a finished load sets the flag and fixes the
// owner's load state (true when loaded, false when failed).
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.emoji2.text.EmojiCompat;

public final class InitCallback extends EmojiCompat.InitCallback {
    private final MutableState loaded;
    private final TypedWrapper owner;

    public InitCallback(MutableState loaded, TypedWrapper owner) {
        this.loaded = loaded;
        this.owner = owner;
    }

    @Override
    public void onInitialized() {
        loaded.setValue(Boolean.TRUE);
        owner.value = new ConstantState(true);
    }

    @Override
    public void onFailed(Throwable throwable) {
        owner.value = new ConstantState(false);
    }
}
