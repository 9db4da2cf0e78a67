// Stands in for the unidentified library handle interface that ChannelCloser implements (close()).
package unnamed;

public interface CloseHandle {
    void close();
}
