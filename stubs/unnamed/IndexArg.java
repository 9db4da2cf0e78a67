// Stands in for Compose runtime's IntRef (internal), a mutable int passed as an operation argument.
package unnamed;

public class IndexArg {
    public int value;

    public IndexArg(int value) {
        this.value = value;
    }
}
