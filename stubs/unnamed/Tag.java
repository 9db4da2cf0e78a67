// Stands in for the unidentified library tag type of AlwaysTrueFilter.DEFAULT_TAG.
package unnamed;

public final class Tag {
}
