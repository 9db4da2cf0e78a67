// Stands in for FontRequestEmojiCompatConfig.FontRequestMetadataLoader (package-private): loads the emoji font's metadata.
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.emoji2.text.MetadataRepo;

import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

public final class FontMetadataLoader implements EmojiCompat.MetadataRepoLoader {
    public final Object lock = new Object();
    public Executor executor;
    private final Context context;
    private final FontRequest request;

    public FontMetadataLoader(Context context, FontRequest request) {
        this.context = context;
        this.request = request;
    }

    @Override
    public void load(EmojiCompat.MetadataRepoLoaderCallback callback) {
        Executor runOn;
        synchronized (lock) {
            // Emoji2's own loader creates a background executor when none is set; this stub has no
            // such fallback, so executor must be assigned before load runs.
            runOn = executor;
        }
        runOn.execute(() -> {
            try {
                FontRequestEmojiCompatConfig.FontProviderHelper helper = new FontRequestEmojiCompatConfig.FontProviderHelper();
                FontsContractCompat.FontFamilyResult result = helper.fetchFonts(context, request);
                // Emoji2 waits and retries under its retry policy when the font is not yet
                // available; this stub fails at once on any such result.
                if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK || result.getFonts().length == 0
                        || result.getFonts()[0].getResultCode() != FontsContractCompat.Columns.RESULT_CODE_OK) {
                    throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
                }
                FontsContractCompat.FontInfo font = result.getFonts()[0];
                Typeface typeface = helper.buildTypeface(context, font);
                ByteBuffer buffer = TypefaceCompatUtil.mmap(context, null, font.getUri());
                if (typeface == null || buffer == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                callback.onLoaded(MetadataRepo.create(typeface, buffer));
            } catch (Throwable throwable) {
                callback.onFailed(throwable);
            }
        });
    }
}
