/*
 * Serves the remaining bytes of a ByteBuffer as a readable source that has no timeout and nothing
 * to close.
 */
package unnamed;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import okio.Source;
import okio.Timeout;

public final class ByteBufferSource implements Source {
    public final int capacity;

    public final ByteBuffer buffer;

    public ByteBufferSource(ByteBuffer buffer) {
        // The slice gives this source its own position and limit, starting at the caller's
        // position, so capacity is the number of bytes that were remaining.
        this.buffer = buffer.slice();
        capacity = this.buffer.capacity();
    }

    @Override
    public final long read(okio.Buffer sink, long byteCount) throws IOException {
        ByteBuffer byteBuffer = buffer;
        if (byteBuffer.position() == capacity) return -1;
        int newPosition = (int) (byteBuffer.position() + byteCount);
        ((Buffer) byteBuffer).limit(newPosition <= capacity ? newPosition : capacity);
        return sink.write(byteBuffer);
    }

    @Override
    public final Timeout timeout() {
        return Timeout.NONE;
    }

    @Override
    public final void close() {}
}
