// Stands in for an unidentified library per-child layout info type (ChildLayoutParams.layoutInfo).
package unnamed;

public class LayoutInfo {
}
