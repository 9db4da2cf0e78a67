/*
 * The signed-in account: the Trove server's base URL, the username and the app password. App
 * stores and restores it, and WebDavClient reads it for its base URL and its Basic sign-in.
 */
package unnamed;

public final class Credentials {
    public final String server;
    public final String username;
    public final String appPassword;

    public Credentials(String server, String username, String appPassword) {
        this.server = server;
        this.username = username;
        this.appPassword = appPassword;
    }
}
