/*
 * Builds one shared StyleKey, defaultSpec, from a SpecBuilder when the class loads.
 */
package unnamed;

public abstract class DefaultSpecs {

    public static final StyleKey defaultSpec;

    static {
        SpecBuilder spec = new SpecBuilder((byte) 24);
        defaultSpec = new StyleKey(spec, (byte) 1);
    }
}
