// Stands in for an unidentified Compose interface whose implementers hand out their layout's measure policy.
package unnamed;

import androidx.compose.ui.layout.MeasurePolicy;

public interface MeasurePolicyProvider {
    MeasurePolicy createMeasurePolicy();
}
