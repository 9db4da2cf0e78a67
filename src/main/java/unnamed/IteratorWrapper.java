/*
 * Passes the given iterator to sl3 and adds nothing of its own.
 */
package unnamed;

import java.util.Iterator;

public final class IteratorWrapper extends sl3 {
    public IteratorWrapper(Iterator iterator) {
        super(iterator);
    }
}
