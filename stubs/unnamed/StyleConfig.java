// Stands in for an unidentified library class built as StyleConfig(kind, flag) (Constants.DEFAULT_STYLE).
package unnamed;

public final class StyleConfig {
    public final byte kind;
    public final boolean flag;

    public StyleConfig(byte kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
