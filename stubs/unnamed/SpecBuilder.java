// Stands in for the R8-merged Function0 whose kind 24 is the default factory of DefaultSpecs.defaultSpec (a
// staticCompositionLocalOf). Its body did not survive, so, like a Compose local without a default, reading the local
// where no value is provided fails.
package unnamed;

import kotlin.jvm.functions.Function0;

public final class SpecBuilder implements Function0 {
    public final byte kind;

    public SpecBuilder(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        throw new IllegalStateException("CompositionLocal defaultSpec not present");
    }
}
