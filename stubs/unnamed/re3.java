// Stands in for the unidentified library handle interface that ChannelCloser implements (close()).
package unnamed;

public interface re3 {
    void close();
}
