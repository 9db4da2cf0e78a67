/*
 * Each time b runs, passes a float to scope.c: 1.0f when useDefault is set, otherwise the current
 * value from source.a().
 */
package unnamed;

public final class FloatPropertySetter implements f01 {
    public final d01 source;
    public final boolean useDefault;

    public FloatPropertySetter(boolean useDefault, d01 source, byte b) {
        this.id = b;
        this.source = source;
        this.useDefault = useDefault;
    }

    public final byte id;

    @Override
    public final Object b(Object obj) {
        byte b = this.id;
        cp3 unit = cp3.a;
        d01 source = this.source;
        boolean z = this.useDefault;
        zr2 scope = (zr2) obj;
        switch (b) {
            case 0:
                // source is not called when useDefault is true; otherwise its result must be a
                // Number. Both id branches do the same thing.
                scope.c(z ? 1.0f : ((Number) source.a()).floatValue());
                return unit;
            default:
                scope.c(z ? 1.0f : ((Number) source.a()).floatValue());
                return unit;
        }
    }
}
