/*
 * Walks a List in both directions through the standard ListIterator methods, using one of two
 * cursor conventions chosen by id. For id 0 the cursor holds the index just before the gap: it
 * starts at index - 1 and moves before reading in next. For id 1 it holds the gap itself: it starts
 * at index and moves after reading. Every method works on the list directly, so changes made through
 * other references show up at once.
 */
package unnamed;

import java.util.List;
import java.util.ListIterator;

import kotlin.jvm.internal.markers.KMutableListIterator;

public final class ShiftedListIterator implements ListIterator, KMutableListIterator {
  public final byte id;

  public final List list;

  public int cursor;

  /**
   * Example with list [a, b, c] and index 1: id 0 stores cursor 0 and id 1 stores cursor 1, yet both
   * report nextIndex 1, and next returns b.
   */
  public ShiftedListIterator(List list, int index, byte id) {
    this.id = id;
    switch (id) {
      case 1:
        this.list = list;
        this.cursor = index;
        break;
      default:
        this.list = list;
        this.cursor = index - 1;
        break;
    }
  }

  @Override
  public final void add(Object obj) {
    switch (this.id) {
      case 0:
        list.add(cursor + 1, obj);
        cursor++;
        return;
      default:
        list.add(cursor, obj);
        cursor++;
        return;
    }
  }

  @Override
  public final boolean hasNext() {
    switch (this.id) {
      case 0:
        // In id 0 mode the last valid cursor is size - 1, so another element exists only while
        // cursor is below size - 1.
        return cursor < list.size() - 1;
      default:
        return cursor < list.size();
    }
  }

  @Override
  public final boolean hasPrevious() {
    switch (this.id) {
      case 0:
        return cursor >= 0;
      default:
        return cursor > 0;
    }
  }

  @Override
  public final Object next() {
    switch (this.id) {
      case 0:
        cursor++;
        // Reading past the end is not checked here, so list.get raises the out-of-range error.
        return list.get(cursor);
      default:
        Object obj = list.get(cursor);
        cursor++;
        return obj;
    }
  }

  @Override
  public final int nextIndex() {
    switch (this.id) {
      case 0:
        return cursor + 1;
      default:
        return cursor;
    }
  }

  @Override
  public final Object previous() {
    switch (this.id) {
      case 0:
        Object obj = list.get(cursor);
        cursor--;
        return obj;
      default:
        cursor--;
        return list.get(cursor);
    }
  }

  @Override
  public final int previousIndex() {
    switch (this.id) {
      case 0:
        return cursor;
      default:
        return cursor - 1;
    }
  }

  @Override
  public final void remove() {
    switch (this.id) {
      case 0:
        list.remove(cursor);
        cursor--;
        return;
      default:
        cursor--;
        list.remove(cursor);
        return;
    }
  }

  @Override
  public final void set(Object obj) {
    switch (this.id) {
      case 0:
        list.set(cursor, obj);
        return;
      default:
        list.set(cursor - 1, obj);
        return;
    }
  }
}
