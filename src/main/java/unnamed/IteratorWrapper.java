/*
 * Passes the given iterator to IteratorAdapter and adds nothing of its own.
 */
package unnamed;

import java.util.Iterator;

public final class IteratorWrapper extends IteratorAdapter {
    public IteratorWrapper(Iterator iterator) {
        super(iterator);
    }
}
