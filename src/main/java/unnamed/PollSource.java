/*
 * Where the device-login poll goes: the server's base URL and an HTTP client without sign-in
 * (the poll is the one request that needs none). TaskContinuation kind 3 POSTs to it.
 */
package unnamed;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public final class PollSource {
    public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json");
    public final String baseUrl;
    public final OkHttpClient client;

    public PollSource(String baseUrl, OkHttpClient client) {
        this.baseUrl = baseUrl;
        this.client = client;
    }
}
