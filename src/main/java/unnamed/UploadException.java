/*
 * An upload the server did not take: its session is gone or it kept refusing the bytes at the offset it reported.
 */
package unnamed;

public final class UploadException extends Exception {
    public UploadException(String message) {
        super(message);
    }
}
