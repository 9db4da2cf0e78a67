// Stands in for the unidentified Compose lazy-grid measure result: its line index gives a line's (item index, size) pairs.
package unnamed;

import java.util.List;

public final class Batch {
    public final LineIndex lineIndex;

    public Batch(LineIndex lineIndex) {
        this.lineIndex = lineIndex;
    }

    public interface LineIndex {
        List itemsAt(int line);
    }
}
