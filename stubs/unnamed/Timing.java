// Stands in for an unidentified library default (Timing.DEFAULT) that ViewConfig(Context) reads.
package unnamed;

public final class Timing {
    public static final Timing DEFAULT = new Timing();
}
