// Stands in for Guava's package-private TransformedIterator (h = backingIterator, a = transform); a subclass
// that gives no transform forwards the elements unchanged.
package unnamed;

import java.util.Iterator;

public class sl3 implements Iterator {
    public final Iterator h;

    public sl3(Iterator backingIterator) {
        this.h = backingIterator;
    }

    public Object a(Object from) {
        return from;
    }

    @Override
    public final boolean hasNext() {
        return h.hasNext();
    }

    @Override
    public final Object next() {
        return a(h.next());
    }

    @Override
    public final void remove() {
        h.remove();
    }
}
