// Stands in for R8's holder of sun.misc.Unsafe, to which it lowered kotlinx.coroutines' atomic field updaters.
package unnamed;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

public final class Unsafes {
    public static final Unsafe UNSAFE;

    static {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            UNSAFE = (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }
}
