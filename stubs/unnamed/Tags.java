// Stands in for the unidentified library holder of the default Tag that R8 moved into AlwaysTrueFilter.
package unnamed;

public final class Tags {
    public static final Tag DEFAULT = new Tag();
}
