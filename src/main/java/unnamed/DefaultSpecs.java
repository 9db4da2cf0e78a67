/*
 * Builds one shared CompositionLocal, defaultSpec, from a SpecBuilder when the class loads.
 */
package unnamed;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.StaticProvidableCompositionLocal;

public abstract class DefaultSpecs {

    public static final ProvidableCompositionLocal defaultSpec;

    static {
        SpecBuilder spec = new SpecBuilder((byte) 24);
        defaultSpec = new StaticProvidableCompositionLocal(spec);
    }
}
