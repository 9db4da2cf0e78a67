// Stands in for an unidentified obfuscated library base class (BaseDescriptor extends it).
package unnamed;

public abstract class bo3 {
}
