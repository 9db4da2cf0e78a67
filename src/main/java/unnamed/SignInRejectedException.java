/*
 * The server refused the sign-in (HTTP 401), with its HTTP status code. It is an IOException, so that
 * WebDavClient.execute and the server calls close the response when it is thrown.
 */
package unnamed;

import java.io.IOException;

public final class SignInRejectedException extends IOException {
    public final int code;

    public SignInRejectedException(String message, int code) {
        super(message);
        this.code = code;
    }
}
