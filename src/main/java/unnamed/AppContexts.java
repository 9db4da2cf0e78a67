/*
 * The App behind any of its contexts (an activity, a worker's context, the application itself).
 */
package unnamed;

import android.content.Context;

import se.valredex.trove.photos.App;

public final class AppContexts {
    private AppContexts() {
    }

    public static App getApp(Context context) {
        return (App) context.getApplicationContext();
    }
}
