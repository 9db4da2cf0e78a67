// Stands in for VectorGroup's anonymous children iterator: walks a StyledRun's children in order, read-only.
package unnamed;

import java.util.Iterator;

public final class StyledRunIterator implements Iterator {
    private final Iterator children;

    public StyledRunIterator(StyledRun run) {
        this.children = run.children.iterator();
    }

    @Override public boolean hasNext() { return children.hasNext(); }

    @Override public Object next() { return children.next(); }
}
