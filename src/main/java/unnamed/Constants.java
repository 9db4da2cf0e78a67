/*
 * Holds one shared StyleConfig default, built once from fixed constructor arguments.
 */
package unnamed;

public abstract class Constants {
    public static final StyleConfig DEFAULT_STYLE = new StyleConfig((byte) 17, false);
}
