/*
 * Holds the shared DefaultValueType used as the screen default.
 */
package unnamed;

public abstract class ScreenDefaults {
    public static final DefaultValueType defaultValue;

    static {
        defaultValue = DefaultValueType.empty;
    }
}
