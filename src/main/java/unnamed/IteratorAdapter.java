/*
 * Wraps another list's ListIterator, held in backingIterator by TransformedIterator, and maps
 * every element it yields through the function of the source list. Index and hasPrevious calls
 * delegate unchanged, and previous maps its result. add and set always throw, so the iterator
 * cannot change the list.
 */
package unnamed;

import java.util.AbstractList;
import java.util.ListIterator;

public final class IteratorAdapter extends TransformedIterator implements ListIterator {
    public final AbstractList source;
    public final byte kind;

    public IteratorAdapter(AbstractList list, ListIterator listIterator, byte kind) {
        super(listIterator);
        this.kind = kind;
        this.source = list;
    }

    @Override // unnamed.TransformedIterator
    public final Object transform(Object obj) {
        // kind 0 reads the function from source as TransformingSequentialList and any other value
        // reads it as TransformingRandomAccessList, so source must be of the matching type or a
        // ClassCastException follows.
        switch (this.kind) {
            case 0:
                return ((TransformingSequentialList) this.source).function.apply(obj);
            default:
                return ((TransformingRandomAccessList) this.source).function.apply(obj);
        }
    }

    @Override // java.util.ListIterator
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        return ((ListIterator) this.backingIterator).hasPrevious();
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        return ((ListIterator) this.backingIterator).nextIndex();
    }

    @Override // java.util.ListIterator
    public final Object previous() {
        return transform(((ListIterator) this.backingIterator).previous());
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        return ((ListIterator) this.backingIterator).previousIndex();
    }

    @Override // java.util.ListIterator
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
