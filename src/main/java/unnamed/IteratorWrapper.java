/*
 * Passes the given iterator to TransformedIterator and adds nothing of its own.
 */
package unnamed;

import java.util.Iterator;

public final class IteratorWrapper extends TransformedIterator {
    public IteratorWrapper(Iterator iterator) {
        super(iterator);
    }
}
