// Stands in for the unidentified library base class of AlwaysTrueFilter: a filter that accepts or rejects a target.
package unnamed;

public abstract class BaseFilter {
    public abstract boolean accept(FilterTarget t);
}
