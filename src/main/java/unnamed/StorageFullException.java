/*
 * The server has no room left (HTTP 507), with its HTTP status code. It is an IOException, so that
 * WebDavClient.execute and the server calls close the response when it is thrown.
 */
package unnamed;

import java.io.IOException;

public final class StorageFullException extends IOException {
    public final int code;

    public StorageFullException(String message, int code) {
        super(message);
        this.code = code;
    }
}
