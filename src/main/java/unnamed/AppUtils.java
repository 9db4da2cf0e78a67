/*
 * Tells the system file picker that Trove's document roots changed (after sign-in or sign-out), so it asks the
 * documents provider again.
 */
package unnamed;

import android.content.Context;
import android.provider.DocumentsContract;

import se.valredex.trove.photos.data.TroveDocumentsProvider;

public final class AppUtils {
    private AppUtils() {
    }

    public static void refreshDocumentRoots(Context context) {
        context.getContentResolver().notifyChange(DocumentsContract.buildRootsUri(TroveDocumentsProvider.AUTHORITY), null);
    }
}
