/*
 * Adapts a one-image decoder to the container extractor interface. The constructor fixes the image
 * type once from kind, and every later call (sniff, init, read, seek) is passed unchanged to that
 * single delegate. All parsing state therefore lives in the delegate, and this wrapper keeps none
 * of its own.
 */
package unnamed;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SingleSampleExtractor;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;

public final class ImageExtractor implements Extractor {
    public final byte kind;
    public final SingleSampleExtractor delegate;

    /**
     * Only kind 1 selects PNG. A kind of 0, or any other value, falls to the default branch and
     * builds a BMP delegate, so an unexpected kind quietly yields BMP instead of failing. Both
     * delegates get the same second argument and differ only in signature value and MIME type.
     */
    public ImageExtractor(byte kind) {
        this.kind = kind;
        // 35152 (0x8950) is the PNG signature start, 16973 (0x424D) the BMP one
        switch (kind) {
            case 1:
                this.delegate = new SingleSampleExtractor(35152, 2, "image/png");
                return;
            default:
                this.delegate = new SingleSampleExtractor(16973, 2, "image/bmp");
                return;
        }
    }

    private final void clearState() {
    }

    private final void resetState() {
    }

    @Override
    public final void release() {
    }

    @Override
    public final boolean sniff(ExtractorInput input) throws EOFException, InterruptedIOException,
            IOException {
        // Both cases call the same delegate method. The result depends on kind only through which
        // delegate the constructor built, and the same holds for seek, read and init.
        switch (this.kind) {
            case 0:
                return delegate.sniff(input);
            default:
                return delegate.sniff(input);
        }
    }

    @Override
    public final void seek(long position, long timeUs) {
        switch (this.kind) {
            case 0:
                delegate.seek(position, timeUs);
                return;
            default:
                delegate.seek(position, timeUs);
                return;
        }
    }

    @Override
    public final int read(ExtractorInput input, PositionHolder seekPosition) throws EOFException,
            InterruptedIOException, IOException {
        switch (this.kind) {
            case 0:
                return delegate.read(input, seekPosition);
            default:
                return delegate.read(input, seekPosition);
        }
    }

    @Override
    public final void init(ExtractorOutput output) {
        switch (this.kind) {
            case 0:
                delegate.init(output);
                return;
            default:
                delegate.init(output);
                return;
        }
    }
}
