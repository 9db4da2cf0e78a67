/*
 * Holds a one-element table of icon resource ids as a shared constant.
 */
package unnamed;

public abstract class IconResources {
    public static final int[] ICON_IDS = {2130837572};
}
