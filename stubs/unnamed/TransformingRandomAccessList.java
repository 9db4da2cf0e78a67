// Stands in for Guava's private Lists.TransformingRandomAccessList.
package unnamed;

import com.google.common.base.Function;

import java.util.AbstractList;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class TransformingRandomAccessList extends AbstractList implements RandomAccess {
    public final List fromList;
    public final Function function;

    public TransformingRandomAccessList(List fromList, Function function) {
        this.fromList = fromList;
        this.function = function;
    }

    @Override
    public Object get(int index) {
        return function.apply(fromList.get(index));
    }

    @Override
    public ListIterator listIterator(int index) {
        return new IteratorAdapter(this, fromList.listIterator(index), (byte) 1);
    }

    @Override
    public int size() {
        return fromList.size();
    }
}
