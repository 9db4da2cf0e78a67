// Stands in for the unidentified Compose lazy-grid callback made for each item of a line: the shared counter, the line's
// items, the line index and the batch they came from.
package unnamed;

import java.util.List;

public final class LineItemCallback {
    public final Object scope;
    public final Counter counter;
    public final List items;
    public final int line;
    public final Batch batch;

    public LineItemCallback(Object scope, Counter counter, List items, int line, Batch batch) {
        this.scope = scope;
        this.counter = counter;
        this.items = items;
        this.line = line;
        this.batch = batch;
    }
}
