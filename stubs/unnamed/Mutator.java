// Stands in for an unidentified R8-merged library class made with a kind byte; TypedWrapper kind 14 holds one (kind 26)
// for its measure policy.
package unnamed;

public final class Mutator {
    public final byte kind;

    public Mutator(byte kind) {
        this.kind = kind;
    }
}
