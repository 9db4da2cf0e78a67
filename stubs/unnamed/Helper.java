// Stands in for the unidentified library class that TypedWrapper builds around itself for a kind it has no other value for.
package unnamed;

public final class Helper {
    public final TypedWrapper owner;

    public Helper(TypedWrapper owner) {
        this.owner = owner;
    }
}
