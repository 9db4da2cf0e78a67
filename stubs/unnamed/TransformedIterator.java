// Stands in for Guava's package-private TransformedIterator; a subclass that gives no
// transform forwards the elements unchanged.
package unnamed;

import java.util.Iterator;

public class TransformedIterator implements Iterator {
    public final Iterator backingIterator;

    public TransformedIterator(Iterator backingIterator) {
        this.backingIterator = backingIterator;
    }

    public Object transform(Object from) {
        return from;
    }

    @Override
    public final boolean hasNext() {
        return backingIterator.hasNext();
    }

    @Override
    public final Object next() {
        return transform(backingIterator.next());
    }

    @Override
    public final void remove() {
        backingIterator.remove();
    }
}
