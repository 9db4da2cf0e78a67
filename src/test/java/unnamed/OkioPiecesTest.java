package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import okhttp3.internal.platform.ConscryptPlatform;
import okhttp3.internal.platform.android.ConscryptSocketAdapter;
import okio.Buffer;
import okio.ByteString;
import okio.Okio;
import okio.Pipe;
import okio.Sink;
import okio.Source;
import okio.Timeout;
import org.conscrypt.Conscrypt;
import org.junit.Test;

public class OkioPiecesTest {

    @Test
    public void byteBufferSourceServesTheRemainingBytesInChunks() throws IOException {
        ByteBuffer bytes = ByteBuffer.wrap("hello world".getBytes(StandardCharsets.US_ASCII));
        bytes.position(6);
        ByteBufferSource source = new ByteBufferSource(bytes);
        Buffer sink = new Buffer();
        assertEquals(3, source.read(sink, 3));
        assertEquals("wor", sink.readUtf8());
        assertEquals(2, source.read(sink, 100));
        assertEquals("ld", sink.readUtf8());
        assertEquals(-1, source.read(sink, 100));
        assertSame(Timeout.NONE, source.timeout());
    }

    @Test
    public void imageSignaturesMatchContainerHeaders() {
        Buffer gif = new Buffer().writeUtf8("GIF89a\u0001\u0000");
        assertTrue(gif.rangeEquals(0, ImageSignatures.GIF89A_MAGIC));
        assertFalse(gif.rangeEquals(0, ImageSignatures.GIF87A_MAGIC));
        Buffer webp = new Buffer().writeUtf8("RIFF\u0000\u0000\u0000\u0000WEBPVP8X");
        assertTrue(webp.rangeEquals(0, ImageSignatures.RIFF_MAGIC) && webp.rangeEquals(8, ImageSignatures.WEBP_MAGIC)
                && webp.rangeEquals(12, ImageSignatures.VP8X_MAGIC));
        assertEquals(ByteString.of((byte) 'f', (byte) 't', (byte) 'y', (byte) 'p'), ImageSignatures.FTYP_MAGIC);
    }

    @Test
    public void pairProviderCarriesBytesFromItsSinkToItsSource() throws IOException {
        Pipe pipe = new Pipe(64);
        PairProvider pair = new PairProvider() {
            @Override
            public Sink getSink() {
                return pipe.sink();
            }

            @Override
            public Source getSource() {
                return pipe.source();
            }
        };
        Okio.buffer(pair.getSink()).writeUtf8("ping").flush();
        Buffer got = new Buffer();
        assertEquals(4, pair.getSource().read(got, 64));
        assertEquals("ping", got.readUtf8());
    }

    @Test
    public void byteSinkChainsTextAndByteWritesIntoAnOkioSink() throws IOException {
        Buffer target = new Buffer();
        ByteSink sink = new ByteSink() {
            @Override
            public ByteSink writeUtf8(String text) {
                target.writeUtf8(text);
                return this;
            }

            @Override
            public ByteSink writeByte(int value) {
                target.writeByte(value);
                return this;
            }

            @Override
            public void write(Buffer source, long byteCount) {
                target.write(source, byteCount);
            }

            @Override
            public int write(ByteBuffer src) throws IOException {
                return target.write(src);
            }

            @Override
            public boolean isOpen() {
                return true;
            }

            @Override
            public void flush() {
            }

            @Override
            public Timeout timeout() {
                return Timeout.NONE;
            }

            @Override
            public void close() {
            }
        };
        sink.writeUtf8("ab").writeByte('c');
        Okio.buffer((Sink) sink).writeUtf8("d").flush();
        assertEquals("abcd", target.readUtf8());
    }

    @Test
    public void conscryptProviderMatchesOnlyConscryptSockets() throws Exception {
        okhttp3.internal.platform.Platform.Companion.get(); // OkHttp picks its platform before any socket adapter runs
        ConscryptProvider factory = new ConscryptProvider();
        SSLSocket plain = new PlainSocket();
        assertFalse(factory.matchesSocket(plain));
        assertTrue(factory.create(plain) instanceof ConscryptSocketAdapter);
        assertTrue(ConscryptPlatform.Companion.isSupported());
        SSLContext context = SSLContext.getInstance("TLS", Conscrypt.newProvider());
        context.init(null, null, null);
        assertTrue(factory.matchesSocket((SSLSocket) context.getSocketFactory().createSocket()));
    }

    /** An SSL socket of no provider (the JDK's own need the JDK provider, which Robolectric's Conscrypt displaces). */
    private static final class PlainSocket extends SSLSocket {
        public String[] getSupportedCipherSuites() { return new String[0]; }
        public String[] getEnabledCipherSuites() { return new String[0]; }
        public void setEnabledCipherSuites(String[] suites) { }
        public String[] getSupportedProtocols() { return new String[0]; }
        public String[] getEnabledProtocols() { return new String[0]; }
        public void setEnabledProtocols(String[] protocols) { }
        public javax.net.ssl.SSLSession getSession() { return null; }
        public void addHandshakeCompletedListener(javax.net.ssl.HandshakeCompletedListener listener) { }
        public void removeHandshakeCompletedListener(javax.net.ssl.HandshakeCompletedListener listener) { }
        public void startHandshake() { }
        public void setUseClientMode(boolean mode) { }
        public boolean getUseClientMode() { return true; }
        public void setNeedClientAuth(boolean need) { }
        public boolean getNeedClientAuth() { return false; }
        public void setWantClientAuth(boolean want) { }
        public boolean getWantClientAuth() { return false; }
        public void setEnableSessionCreation(boolean flag) { }
        public boolean getEnableSessionCreation() { return true; }
    }

    @Test
    public void resultPostingTaskQueuesResultsOfInFlightCallsOnly() {
        ResultQueueOwner owner = new ResultQueueOwner();
        TaskResult done = new TaskResult(null, null, 2);
        Callable<TaskResult> ok = () -> done;
        IOException refused = new IOException("refused");
        Callable<TaskResult> failing = () -> {
            throw refused;
        };
        owner.inFlight.add(ok);
        owner.inFlight.add(failing);
        assertEquals(-1, new ResultPostingTask("connect", ok, owner).runOnce());
        new ResultPostingTask("connect", failing, owner).runOnce();
        new ResultPostingTask("connect", () -> done, owner).runOnce();
        assertSame(done, owner.results.poll());
        TaskResult failed = owner.results.poll();
        assertSame(failing, failed.plan);
        assertSame(refused, failed.throwable);
        assertNull(owner.results.poll());
    }
}
