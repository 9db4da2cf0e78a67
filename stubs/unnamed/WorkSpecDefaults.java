// Stands in for the call of WorkSpec's synthetic default-arguments constructor (the 25 values, the mask of the slots
// left at their defaults, a DefaultConstructorMarker), which javac cannot see; it calls that real constructor.
package unnamed;

import androidx.work.impl.model.WorkSpec;

import java.lang.reflect.Constructor;
import java.util.Arrays;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class WorkSpecDefaults {
    public static WorkSpec create(Object... valuesThenMask) {
        try {
            for (Constructor<?> c : WorkSpec.class.getConstructors()) {
                Class<?>[] p = c.getParameterTypes();
                if (p.length == valuesThenMask.length + 1 && p[p.length - 1] == DefaultConstructorMarker.class) {
                    return (WorkSpec) c.newInstance(Arrays.copyOf(valuesThenMask, p.length));
                }
            }
            throw new NoSuchMethodException("WorkSpec default-arguments constructor");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
