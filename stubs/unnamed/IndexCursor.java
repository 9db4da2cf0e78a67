// Stands in for the anonymous iterator of androidx.collection's ordered set wrapper: the index of the current element.
package unnamed;

public class IndexCursor {
    public int index = -1;
}
