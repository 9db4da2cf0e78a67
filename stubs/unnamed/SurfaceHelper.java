// Stands in for media3-ui's PlayerView.SurfaceSyncGroupCompatV34 (private): syncs the window's next frame with the surface.
package unnamed;

import android.view.AttachedSurfaceControl;
import android.view.SurfaceControl;
import android.view.SurfaceView;
import android.window.SurfaceSyncGroup;

import androidx.media3.common.util.Assertions;

public final class SurfaceHelper {
    public SurfaceSyncGroup surfaceSyncGroup;

    /**
     * Runs this body at once on the calling thread, whereas media3 posts it to a main-looper
     * handler.
     */
    public void attachPlaceholder(SurfaceView surfaceView, Runnable invalidate) {
        AttachedSurfaceControl rootSurfaceControl = surfaceView.getRootSurfaceControl();
        if (rootSurfaceControl == null) {
            return;
        }
        surfaceSyncGroup = new SurfaceSyncGroup("exo-sync-b-334901521");
        Assertions.checkState(surfaceSyncGroup.add(rootSurfaceControl, () -> { }));
        invalidate.run();
        rootSurfaceControl.applyTransactionOnDraw(new SurfaceControl.Transaction());
    }
}
