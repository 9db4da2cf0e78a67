/*
 * Sink that is also a WritableByteChannel, with chainable text and single-byte writes.
 */
package unnamed;

import java.nio.channels.WritableByteChannel;

import okio.Sink;

public interface ByteSink extends Sink, WritableByteChannel {
    ByteSink writeUtf8(String string);
    ByteSink writeByte(int value);
}
