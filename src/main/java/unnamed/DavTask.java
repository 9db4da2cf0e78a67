/*
 * A piece of blocking work against a signed-in WebDavClient, run by WebDavClient.withClient on the
 * IO dispatcher.
 */
package unnamed;

public interface DavTask {
    Object run(WebDavClient client) throws Exception;
}
