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
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONObject;
import org.xml.sax.SAXException;

public final class WebDavClient {

    public static final hw1 JSON_TYPE;

    public final ServerConfig config;
    public final String baseUrl;
    public final y61 httpUrl;
    public final String davRoot;
    public final b72 client;

    static {
        za1 companion = hw1.c;
        JSON_TYPE = j61.r("application/json");
    }

    public WebDavClient(ServerConfig config, b72 baseClient) {
        try {
            // Fails with NullPointerException on a null argument before any field is assigned.
            config.getClass();
            baseClient.getClass();
            this.config = config;
            this.baseUrl = config.url;
            x61 urlBuilder = new x61();
            urlBuilder.d(null, this.baseUrl);
            this.httpUrl = urlBuilder.b();
            URI uri = new URI(this.baseUrl);
            String path = uri.getPath();
            // A null URL path is treated as the empty string before i93.C0 with '/' is applied and
            // /dav is appended.
            this.davRoot = i93.C0(path == null ? "" : path, '/') + "/dav";
            // The builder takes every setting of baseClient, and the ClientInterceptor is then
            // appended after the interceptors copied from it.
            a72 builder = new a72();
            builder.a = baseClient.a;
            builder.b = baseClient.C;
            List baseInterceptors = baseClient.b;
            ArrayList interceptors = builder.c;
            iy.Q(baseInterceptors, interceptors);
            ArrayList networkInterceptors = builder.d;
            iy.Q(baseClient.c, networkInterceptors);
            builder.e = baseClient.d;
            builder.f = baseClient.e;
            builder.g = baseClient.f;
            builder.h = baseClient.g;
            builder.i = baseClient.h;
            builder.j = baseClient.i;
            builder.k = baseClient.j;
            builder.l = baseClient.k;
            builder.m = baseClient.l;
            builder.n = baseClient.m;
            builder.o = baseClient.n;
            builder.p = baseClient.o;
            builder.q = baseClient.p;
            builder.r = baseClient.q;
            builder.s = baseClient.r;
            builder.t = baseClient.s;
            builder.u = baseClient.t;
            builder.v = baseClient.u;
            builder.w = baseClient.v;
            builder.x = baseClient.w;
            builder.y = baseClient.x;
            builder.z = baseClient.y;
            builder.A = (short) (int) (long) baseClient.z;
            builder.B = baseClient.A;
            builder.C = baseClient.B;
            interceptors.add(new ClientInterceptor(this));
            this.client = new b72(builder);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void checkResponse(or2 response) {
        try {
            boolean successful = response.w;
            int code = response.k;
            // A 207 Multi-Status reply passes even when response.w is false. 401 and 507 map to
            // their own exception types, and every other failing code maps to
            // ServerErrorException.
            if (!successful && code != 207) {
                if (code == 401) {
                    throw new SignInRejectedException("The server no longer accepts this phone's sign-in", 401);
                }
                if (code == 507) {
                    throw new StorageFullException("Your Coffer storage is full", 507);
                }
                Object result;
                try {
                    // Reads the body as JSON and takes its error field; if the body is not JSON,
                    // the failure is captured as a tr2 and the generic message is used.
                    result = new JSONObject(response.c().d()).optString("error");
                } catch (Throwable th) {
                    result = new tr2(th);
                }
                boolean failed = result instanceof tr2;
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
                        message = HashUtil.appendNumber("The server answered HTTP ", code);
                    }
                } else {
                    message = HashUtil.appendNumber("The server answered HTTP ", code);
                }
                throw new ServerErrorException(message, code);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final or2 execute(wq2 request) {
        try {
            b72 client = this.client;
            or2 response = new bn2(client, request).e();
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
        // i93.u0 is applied with '/' and dy.c0 joins the result with /, passing each element
        // through TextTransform((byte) 9); the joined text is appended to baseUrl and /dav.
        String c0 = dy.c0(i93.u0(path, new char[]{'/'}), "/", null, null, new TextTransform((byte) 9), 30);
        return HashUtil.concat(this.baseUrl, "/dav", c0);
    }

    public final List propfind(String path, int depth) throws IOException, URISyntaxException,
            ParserConfigurationException, SAXException {
        xq2 requestBodies = zq2.a;
        za1 companion = hw1.c;
        // Asks only for resourcetype, getcontentlength and getetag of each entry.
        yq2 body = gf2.j("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<d:propfind xmlns:d=\"DAV:\"><d:prop><d:resourcetype/><d:getcontentlength/><d:getetag/></d:prop></d:propfind>",
                j61.r("application/xml; charset=utf-8"));
        a4 requestBuilder = new a4((byte) 6);
        requestBuilder.F(buildUrl(path));
        requestBuilder.y("PROPFIND", body);
        // Depth follows WebDAV: 0 describes the path itself, and 1 also covers its direct
        // children.
        requestBuilder.v("Depth", String.valueOf(depth));
        wq2 request = new wq2(requestBuilder);
        b72 client = this.client;
        or2 response = new bn2(client, request).e();
        List entries;
        try {
            // A 404 yields fn0.h instead of throwing; any other status is checked first, and the
            // body is then parsed together with davRoot.
            if (response.k == 404) {
                entries = fn0.h;
            } else {
                checkResponse(response);
                entries = PropfindParser.parse(response.n.D().L(), davRoot);
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                // On failure, vs1.y receives the response along with the throwable before it
                // propagates; on success the response is closed after the try.
                vs1.y(response, th);
            }
        }
        response.close();
        return entries;
    }

    public final Object withClient(DavTask task, nl1 continuation) {
        jc0 dispatcher = ig0.a;
        return sm2.h0(db0.j, new SuspendBlock(task, this, null, (byte) 10), continuation);
    }

    public final String thumbnailUrl(String path, int size) {
        // Goes to baseUrl/api/thumb, outside /dav, with path and size added as query parameters
        // through the URL builder.
        String endpoint = baseUrl.concat("/api/thumb");
        x61 urlBuilder = new x61();
        urlBuilder.d(null, endpoint);
        x61 queryBuilder = urlBuilder.b().f();
        queryBuilder.a("path", path);
        queryBuilder.a("size", String.valueOf(size));
        return queryBuilder.b().h;
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
