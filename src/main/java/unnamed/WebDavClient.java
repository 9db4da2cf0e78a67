/*
 * Client for a server reached at the configured base URL, with file operations under baseUrl plus
 * /dav. The constructor derives davRoot and builds its own HTTP client from a given one, adding a
 * ClientInterceptor. execute and propfind send requests through that client and pass each response
 * to checkResponse, which turns failing statuses into typed exceptions. propfind parses the XML
 * reply into a list, thumbnailUrl builds a query URL for /api/thumb, and withClient runs a DavTask
 * through SuspendBlock with a continuation.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class WebDavClient {

    public static final MediaType JSON_TYPE;

    public final Credentials config;
    public final String baseUrl;
    public final HttpUrl httpUrl;
    public final String davRoot;
    public final OkHttpClient client;

    static {
        JSON_TYPE = MediaType.get("application/json");
    }

    public WebDavClient(Credentials config, OkHttpClient baseClient) {
        try {
            // Fails with NullPointerException on a null argument before any field is assigned.
            config.getClass();
            baseClient.getClass();
            this.config = config;
            this.baseUrl = config.server;
            HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
            urlBuilder.parse$okhttp(null, this.baseUrl);
            this.httpUrl = urlBuilder.build();
            URI uri = new URI(this.baseUrl);
            String path = uri.getPath();
            // A null URL path is treated as the empty string before trimEnd with '/' is applied and
            // /dav is appended.
            this.davRoot = StringsKt.trimEnd(path == null ? "" : path, '/') + "/dav";
            // The builder takes every setting of baseClient, and the ClientInterceptor is then
            // appended after the interceptors copied from it.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.setDispatcher$okhttp(baseClient.dispatcher());
            builder.setConnectionPool$okhttp(baseClient.connectionPool());
            List baseInterceptors = baseClient.interceptors();
            List interceptors = builder.getInterceptors$okhttp();
            CollectionsKt.addAll(interceptors, baseInterceptors);
            List networkInterceptors = builder.getNetworkInterceptors$okhttp();
            CollectionsKt.addAll(networkInterceptors, baseClient.networkInterceptors());
            builder.setEventListenerFactory$okhttp(baseClient.eventListenerFactory());
            builder.setRetryOnConnectionFailure$okhttp(baseClient.retryOnConnectionFailure());
            builder.setAuthenticator$okhttp(baseClient.authenticator());
            builder.setFollowRedirects$okhttp(baseClient.followRedirects());
            builder.setFollowSslRedirects$okhttp(baseClient.followSslRedirects());
            builder.setCookieJar$okhttp(baseClient.cookieJar());
            builder.setCache$okhttp(baseClient.cache());
            builder.setDns$okhttp(baseClient.dns());
            builder.setProxy$okhttp(baseClient.proxy());
            builder.setProxySelector$okhttp(baseClient.proxySelector());
            builder.setProxyAuthenticator$okhttp(baseClient.proxyAuthenticator());
            builder.setSocketFactory$okhttp(baseClient.socketFactory());
            builder.setSslSocketFactoryOrNull$okhttp(baseClient.x509TrustManager() == null ? null : baseClient.sslSocketFactory());
            builder.setX509TrustManagerOrNull$okhttp(baseClient.x509TrustManager());
            builder.setConnectionSpecs$okhttp(baseClient.connectionSpecs());
            builder.setProtocols$okhttp(baseClient.protocols());
            builder.setHostnameVerifier$okhttp(baseClient.hostnameVerifier());
            builder.setCertificatePinner$okhttp(baseClient.certificatePinner());
            builder.setCertificateChainCleaner$okhttp(baseClient.certificateChainCleaner());
            builder.setCallTimeout$okhttp(baseClient.callTimeoutMillis());
            builder.setConnectTimeout$okhttp(baseClient.connectTimeoutMillis());
            builder.setReadTimeout$okhttp(baseClient.readTimeoutMillis());
            builder.setWriteTimeout$okhttp(baseClient.writeTimeoutMillis());
            builder.setPingInterval$okhttp(baseClient.pingIntervalMillis());
            builder.setMinWebSocketMessageToCompress$okhttp(baseClient.minWebSocketMessageToCompress());
            interceptors.add(new ClientInterceptor(this));
            this.client = new OkHttpClient(builder);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void checkResponse(Response response) {
        try {
            boolean successful = response.isSuccessful();
            int code = response.code();
            // A 207 Multi-Status reply passes even when isSuccessful is false. 401 and 507 map to
            // their own exception types, and every other failing code maps to
            // ServerErrorException.
            if (!successful && code != 207) {
                if (code == 401) {
                    throw new SignInRejectedException("The server no longer accepts this phone's sign-in", 401);
                }
                if (code == 507) {
                    throw new StorageFullException("Your Trove storage is full", 507);
                }
                Object result;
                try {
                    // Reads the body as JSON and takes its error field; if the body is not JSON,
                    // the failure is captured as a Result.Failure and the generic message is used.
                    result = new JSONObject(response.body().string()).optString("error");
                } catch (Throwable th) {
                    result = new Result.Failure(th);
                }
                boolean failed = result instanceof Result.Failure;
                String message = null;
                String error = (String) (failed ? null : result);
                if (error != null) {
                    // An empty error field, which optString also returns when the key is absent,
                    // falls back to the generic message. For example, HTTP 500 with body
                    // {"error":"quota"} throws with message quota.
                    if (error.length() != 0) {
                        message = error;
                    }
                    if (message == null) {
                        message = "The server answered HTTP " + code;
                    }
                } else {
                    message = "The server answered HTTP " + code;
                }
                throw new ServerErrorException(message, code);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final Response execute(Request request) {
        try {
            OkHttpClient client = this.client;
            Response response = client.newCall(request).execute();
            try {
                // Lets the catch below handle IOExceptions that checkResponse throws undeclared.
                if (false) {
                    throw (IOException) null;
                }
                checkResponse(response);
                return response;
            } catch (IOException e) {
                // On an error status the response is closed before the exception leaves; on
                // success the caller receives it open and has to close it.
                response.close();
                throw e;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public String buildUrl(String path) {
        path.getClass();
        // split is applied with '/' and joinToString joins the result with /, passing each element
        // through TextTransform((byte) 9); the joined text is appended to baseUrl and /dav.
        String joined = CollectionsKt.joinToString(StringsKt.split(path, new char[]{'/'}, false, 0), "/", "", "", -1, "...", new TextTransform((byte) 9));
        return this.baseUrl + "/dav" + joined;
    }

    public final List propfind(String path, int depth) throws IOException, URISyntaxException,
            ParserConfigurationException, SAXException {
        // Asks only for resourcetype, getcontentlength and getetag of each entry.
        RequestBody body = RequestBody.create("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<d:propfind xmlns:d=\"DAV:\"><d:prop><d:resourcetype/><d:getcontentlength/><d:getetag/></d:prop></d:propfind>",
                MediaType.get("application/xml; charset=utf-8"));
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(buildUrl(path));
        requestBuilder.method("PROPFIND", body);
        // Depth follows WebDAV: 0 describes the path itself, and 1 also covers its direct
        // children.
        requestBuilder.header("Depth", String.valueOf(depth));
        Request request = requestBuilder.build();
        OkHttpClient client = this.client;
        Response response = client.newCall(request).execute();
        List entries;
        try {
            // A 404 yields an empty list instead of throwing; any other status is checked first, and the
            // body is then parsed together with davRoot.
            if (response.code() == 404) {
                entries = CollectionsKt.emptyList();
            } else {
                checkResponse(response);
                entries = PropfindParser.parse(response.body().source().inputStream(), davRoot);
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                // On failure, closeFinally receives the response along with the throwable before it
                // propagates; on success the response is closed after the try.
                CloseableKt.closeFinally(response, th);
            }
        }
        response.close();
        return entries;
    }

    public final Object withClient(DavTask task, Continuation continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new SuspendBlock(task, this, null, (byte) 10), continuation);
    }

    public final String thumbnailUrl(String path, int size) {
        // Goes to baseUrl/api/thumb, outside /dav, with path and size added as query parameters
        // through the URL builder.
        String endpoint = baseUrl.concat("/api/thumb");
        HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
        urlBuilder.parse$okhttp(null, endpoint);
        HttpUrl.Builder queryBuilder = urlBuilder.build().newBuilder();
        queryBuilder.addQueryParameter("path", path);
        queryBuilder.addQueryParameter("size", String.valueOf(size));
        return queryBuilder.build().toString();
    }

    /** Opens the file at this WebDAV path for reading (CloudApiCall kind 2); the caller closes the stream. */
    public final InputStream download(String path) {
        return (InputStream) new CloudApiCall(this, path, null, (byte) 2).invokeSuspend(Unit.INSTANCE);
    }

    /** Reads the library settings from /api/media/settings (ApiFetchContinuation kind 3). */
    public final MediaSettings fetchSettings() {
        return (MediaSettings) new ApiFetchContinuation(this, null, (byte) 3).invokeSuspend(Unit.INSTANCE);
    }

    /** Takes the items at these paths out of an album: DELETE /api/albums/{id}/items with {"paths": [...]}. */
    public final void removeItems(List<String> paths, long albumId) throws IOException, JSONException {
        String json = new JSONObject().put("paths", new JSONArray(paths)).toString();
        Request.Builder builder = new Request.Builder();
        builder.url(baseUrl + "/api/albums/" + albumId + "/items");
        builder.method("DELETE", RequestBody.create(json, JSON_TYPE));
        execute(builder.build()).close();
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
