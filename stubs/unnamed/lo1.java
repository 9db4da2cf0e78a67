// Stands in for Guava's private Lists.TransformingSequentialList (i = function).
package unnamed;

import com.google.common.base.Function;

import java.util.AbstractSequentialList;
import java.util.List;
import java.util.ListIterator;

public final class lo1 extends AbstractSequentialList {
    public final List fromList;
    public final Function i;

    public lo1(List fromList, Function function) {
        this.fromList = fromList;
        this.i = function;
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
