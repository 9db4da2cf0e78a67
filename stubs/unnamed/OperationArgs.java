// Stands in for Compose runtime's OperationArgContainer (internal): the int and object arguments of one operation.
package unnamed;

public class OperationArgs {
    public final int[] ints;
    public final Object[] objects;

    public OperationArgs(int[] ints, Object[] objects) {
        this.ints = ints;
        this.objects = objects;
    }

    public int getInt(int i) {
        return ints[i];
    }

    public Object get(int i) {
        return objects[i];
    }
}
