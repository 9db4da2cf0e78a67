/*
 * Copies DefaultStyle.value into defaultDuration once, when the class loads.
 */
package unnamed;

public abstract class DefaultTimings {
    public static final long defaultDuration;

    static {
        defaultDuration = DefaultStyle.value;
    }
}
