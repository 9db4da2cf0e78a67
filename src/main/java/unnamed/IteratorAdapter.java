/*
 * Wraps another list's ListIterator, held in h by sl3, and maps every element it yields through a
 * function i taken from the source list. Index and hasPrevious calls delegate unchanged, and
 * previous maps its result. add and set always throw, so the iterator cannot change the list.
 */
package unnamed;

import java.util.AbstractList;
import java.util.ListIterator;

public final class IteratorAdapter extends sl3 implements ListIterator {
    public final AbstractList source;
    public final byte kind;

    public IteratorAdapter(AbstractList list, ListIterator listIterator, byte kind) {
        super(listIterator);
        this.kind = kind;
        this.source = list;
    }

    @Override // unnamed.sl3
    public final Object a(Object obj) {
        // kind 0 reads the function from source as lo1 and any other value reads it as mo1, so
        // source must be of the matching type or a ClassCastException follows.
        byte i = this.kind;
        AbstractList abstractList = this.source;
        switch (i) {
            case 0:
                return ((lo1) abstractList).i.apply(obj);
            default:
                return ((mo1) abstractList).i.apply(obj);
        }
    }

    @Override // java.util.ListIterator
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        return ((ListIterator) this.h).hasPrevious();
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        return ((ListIterator) this.h).nextIndex();
    }

    @Override // java.util.ListIterator
    public final Object previous() {
        return a(((ListIterator) this.h).previous());
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        return ((ListIterator) this.h).previousIndex();
    }

    @Override // java.util.ListIterator
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
