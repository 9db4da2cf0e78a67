/*
 * Signs every request of a WebDavClient's HTTP client with the account's Basic authorization
 * (username and app password, UTF-8).
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class ClientInterceptor implements Interceptor {
    public final WebDavClient client;

    public ClientInterceptor(WebDavClient client) {
        this.client = client;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Credentials account = client.config;
        Request request = chain.request().newBuilder()
                .header("Authorization", okhttp3.Credentials.basic(account.username, account.appPassword, StandardCharsets.UTF_8))
                .build();
        return chain.proceed(request);
    }
}
