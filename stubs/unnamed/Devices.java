// Stands in for the unidentified library type that TypedWrapper.getDeviceTool returns.
package unnamed;

public interface Devices {
}
