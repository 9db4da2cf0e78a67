/*
 * Holds view configuration state built in one of two ways. The Context constructor sets only
 * context. The other stores the pager state as context, wraps size and radius in state holders,
 * and builds an animator holder from the size.
 */
package unnamed;

import android.content.Context;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.PrimitiveSnapshotStateKt;
import androidx.compose.runtime.SnapshotIntStateKt;

public final class ViewConfig {

    public Object pending;

    public final Object context;

    public boolean enabled;

    public Object animator;

    public Object sizeSpec;
    public Object radiusSpec;

    public ViewConfig(Context context) {
        Timing timing;

        this.context = context;

        timing = Timing.DEFAULT;
    }

    public ViewConfig(int size, float radius, PagerState pagerState) {

        this.context = pagerState;

        this.sizeSpec = SnapshotIntStateKt.mutableIntStateOf(size);
        this.radiusSpec = PrimitiveSnapshotStateKt.mutableFloatStateOf(radius);

        AnimatorHolder animator = new AnimatorHolder(
                size,
                30,
                100
        );

        this.animator = animator;
    }
}
