// Stands in for the unidentified library resource that ResourceHolder closes.
package unnamed;

public interface ResourceHandle {
    void close();
}
