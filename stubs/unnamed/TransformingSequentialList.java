// Stands in for Guava's private Lists.TransformingSequentialList.
package unnamed;

import com.google.common.base.Function;

import java.util.AbstractSequentialList;
import java.util.List;
import java.util.ListIterator;

public final class TransformingSequentialList extends AbstractSequentialList {
    public final List fromList;
    public final Function function;

    public TransformingSequentialList(List fromList, Function function) {
        this.fromList = fromList;
        this.function = function;
    }

    @Override
    public ListIterator listIterator(int index) {
        return new IteratorAdapter(this, fromList.listIterator(index), (byte) 0);
    }

    @Override
    public int size() {
        return fromList.size();
    }
}
