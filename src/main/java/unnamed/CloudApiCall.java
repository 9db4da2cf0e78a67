/*
 * Runs one of eight server requests against a WebDavClient as a suspendable block, with the
 * request chosen by the operation byte fixed at construction. invoke casts its two arguments to a
 * scope and a continuation, asks create for a fresh copy carrying the same operation, argument and
 * client, and runs invokeSuspend on that copy. invokeSuspend builds each request from the client's
 * baseUrl or buildUrl and executes it. It then turns the status code and body into the branch's
 * result: an album, a list, a stream, a media page, an offset, null or Unit. Every branch except
 * the download closes its response before returning and on failure, and any Throwable leaves
 * unchanged through sneakyThrow.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Suspendable server call; {@link #operation} selects which request is made.
 */
public final class CloudApiCall extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Values 0 to 6 pick a case in invokeSuspend; every other value falls to the default branch,
     * which fetches an upload offset, and create maps any such value to 7.
     */
    public final byte operation;
    /**
     * Its meaning depends on operation: the album name for 0, a resource path for 1, 2, 3, 5 and
     * 6, the previous ETag or null for 4, and the upload identifier appended to the URL for the
     * default branch.
     */
    public final String argument;
    /**
     * Supplies baseUrl, buildUrl, propfind, execute and the HttpClient that every branch sends
     * through.
     */
    public final WebDavClient client;

    /**
     * Takes the same fields as the (String, WebDavClient, ...) constructor below, in a different
     * order; create uses one or the other by branch, and both give identical instances.
     */
    public CloudApiCall(WebDavClient client, String argument, Continuation continuation, byte operation) {
        super(2, continuation);
        this.operation = operation;
        this.client = client;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Branches 1 and 5 discard what invokeSuspend returns and hand back Unit; every other
        // branch returns invokeSuspend's value directly.
        byte operation = this.operation;
        Unit unit = Unit.INSTANCE;
        CoroutineScope scope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (operation) {
            case 0:
                return ((CloudApiCall) create(scope, continuation)).invokeSuspend(unit);
            case 1:
                {
                    ((CloudApiCall) create(scope, continuation)).invokeSuspend(unit);
                    return unit;
                }
            case 2:
                return ((CloudApiCall) create(scope, continuation)).invokeSuspend(unit);
            case 3:
                return ((CloudApiCall) create(scope, continuation)).invokeSuspend(unit);
            case 4:
                return ((CloudApiCall) create(scope, continuation)).invokeSuspend(unit);
            case 5:
                {
                    ((CloudApiCall) create(scope, continuation)).invokeSuspend(unit);
                    return unit;
                }
            case 6:
                return ((CloudApiCall) create(scope, continuation)).invokeSuspend(unit);
            default:
                return ((CloudApiCall) create(scope, continuation)).invokeSuspend(unit);
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies operation, argument and client into a new instance bound to the given
        // continuation; obj, the scope, is not stored.
        byte operation = this.operation;
        String argument = this.argument;
        WebDavClient client = this.client;
        switch (operation) {
            case 0:
                return new CloudApiCall(argument, client, continuation, (byte) 0);
            case 1:
                return new CloudApiCall(client, argument, continuation, (byte) 1);
            case 2:
                return new CloudApiCall(client, argument, continuation, (byte) 2);
            case 3:
                return new CloudApiCall(client, argument, continuation, (byte) 3);
            case 4:
                return new CloudApiCall(client, argument, continuation, (byte) 4);
            case 5:
                return new CloudApiCall(argument, client, continuation, (byte) 5);
            case 6:
                return new CloudApiCall(client, argument, continuation, (byte) 6);
            default:
                // Any operation outside 0 to 6 becomes 7, which invokeSuspend still routes to the
                // default branch.
                return new CloudApiCall(client, argument, continuation, (byte) 7);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Each branch first passes the resumed value to throwOnFailure and then finishes its
        // request within this one call, returning the result directly.
        try {
            byte operation = this.operation;
            Unit unit = Unit.INSTANCE;
            Object value = null;
            int index = 0;
            String argument = this.argument;
            WebDavClient webDavClient = this.client;
            switch (operation) {
                case 0:
                    {
                        // Create an album with the given name
                        ResultKt.throwOnFailure(obj);
                        // The body is a one-key object, so argument Summer gives
                        // {"name":"Summer"}.
                        String jsonBody = new JSONObject().put("name", argument).toString();
                        RequestBody requestBody = RequestBody.create(jsonBody, WebDavClient.JSON_TYPE);
                        Request.Builder builder = new Request.Builder();
                        builder.url(webDavClient.baseUrl.concat("/api/albums"));
                        builder.method("POST", requestBody);
                        // This branch sends through client.execute, whereas the other branches
                        // make a call on the client's OkHttpClient.
                        Response response = webDavClient.execute(builder.build());
                        Album album;
                        try {
                            String text = response.body().string();
                            // The reply must wrap the created album under an album key; if that
                            // key is missing, getJSONObject throws, the response is closed and the
                            // error propagates.
                            JSONObject albumJson = new JSONObject(text).getJSONObject("album");
                            album = HelperUtils.parseAlbum(albumJson);
                        } catch (Throwable e) {
                            // The error is rethrown while closeFinally closes the response, so a
                            // failed read or parse does not leave the connection open.
                            try {
                                throw e;
                            } finally {
                                CloseableKt.closeFinally(response, e);
                            }
                        }
                        // Reached only on success; the catch path closes the response itself.
                        response.close();
                        return album;
                    }
                case 1:
                    {
                        // Delete; a missing resource is not an error
                        ResultKt.throwOnFailure(obj);
                        OkHttpClient httpClient = webDavClient.client;
                        Request.Builder builder = new Request.Builder();
                        builder.url(webDavClient.buildUrl(argument));
                        builder.delete();
                        Request request = builder.build();
                        Response response = httpClient.newCall(request).execute();
                        try {
                            // Only codes other than 404 reach checkResponse, so deleting an
                            // already removed resource ends the same way as a first delete.
                            if (response.code() != 404) {
                                WebDavClient.checkResponse(response);
                            }
                        } catch (Throwable e) {
                            try {
                                throw e;
                            } finally {
                                CloseableKt.closeFinally(response, e);
                            }
                        }
                        response.close();
                        return unit;
                    }
                case 2:
                    {
                        // Download; the caller owns the returned stream
                        ResultKt.throwOnFailure(obj);
                        OkHttpClient httpClient = webDavClient.client;
                        Request.Builder builder = new Request.Builder();
                        builder.url(webDavClient.buildUrl(argument));
                        Request request = builder.build();
                        Response response = httpClient.newCall(request).execute();
                        try {
                            WebDavClient.checkResponse(response);
                        } catch (Throwable e) {
                            // Only an IOException closes the response here before it is rethrown.
                            if (e instanceof IOException) {
                                response.close();
                            }
                            throw e;
                        }
                        // The response stays open on success because the returned stream reads
                        // from its body; closing that stream releases it.
                        return response.body().source().inputStream();
                    }
                case 3:
                    {
                        // List the children of a collection, without the collection itself
                        ResultKt.throwOnFailure(obj);
                        List entries = webDavClient.propfind(argument, 1);
                        // An empty propfind result leaves value null, so the caller gets null
                        // rather than an empty list.
                        if (!entries.isEmpty()) {
                            ArrayList<Object> children = new ArrayList<>();
                            value = children;
                            Iterator iterator = entries.iterator();
                            while (iterator.hasNext()) {
                                Object entry = iterator.next();
                                // Trailing slashes are trimmed on both sides, so argument /photos/
                                // matches an entry /photos and that entry is dropped; all other
                                // entries keep their order.
                                if (!Intrinsics.areEqual(StringsKt.trimEnd(((DavEntry) entry).path, '/'), StringsKt.trimEnd(argument, '/'))) {
                                    children.add(entry);
                                }
                            }
                        }
                        return value;
                    }
                case 4:
                    {
                        // Fetch the media list; the argument is the previous ETag, if any
                        ResultKt.throwOnFailure(obj);
                        Request.Builder builder = new Request.Builder();
                        builder.url(webDavClient.baseUrl.concat("/api/media"));
                        // A null argument sends no If-None-Match header, so the request carries no
                        // condition.
                        if (argument != null) {
                            builder.header("If-None-Match", argument);
                        }
                        OkHttpClient httpClient = webDavClient.client;
                        Request request = builder.build();
                        Response response = httpClient.newCall(request).execute();
                        Object mediaResult;
                        try {
                            // 304 means nothing changed since that ETag, so no body is read and
                            // the NotModified singleton is returned.
                            if (response.code() == 304) {
                                mediaResult = NotModified.INSTANCE;
                            } else {
                                WebDavClient.checkResponse(response);
                                String text = response.body().string();
                                List items = HelperUtils.parseMediaItems(text);
                                // The body is parsed a second time for the complete flag, which
                                // defaults to true when absent.
                                boolean complete = new JSONObject(text).optBoolean("complete", true);
                                // This ETag is the value to pass back as argument on the next
                                // call.
                                String etag = response.headers().get("ETag");
                                mediaResult = new MediaPage(items, complete, etag);
                            }
                        } catch (Throwable e) {
                            try {
                                throw e;
                            } finally {
                                CloseableKt.closeFinally(response, e);
                            }
                        }
                        response.close();
                        return mediaResult;
                    }
                case 5:
                    {
                        // Create every collection along the path; existing ones answer 405
                        ResultKt.throwOnFailure(obj);
                        // Splitting on / and dropping empty segments normalises the path, e.g.
                        // /a//b/ becomes [a, b].
                        Iterable segments = StringsKt.split(argument, new char[]{'/'}, false, 0);
                        ArrayList<Object> parts = new ArrayList<>();
                        for (Object segment : segments) {
                            if (((String) segment).length() > 0) {
                                parts.add(segment);
                            }
                        }
                        int size = parts.size();
                        String path = "";
                        // An argument with no non-empty segment sends no request and returns Unit.
                        while (index < size) {
                            Object part = parts.get(index);
                            index++;
                            // path grows by one segment per pass, so [a, b] sends MKCOL to
                            // buildUrl(/a) and then to buildUrl(/a/b), creating parents before
                            // children.
                            path = path + "/" + part;
                            OkHttpClient httpClient = webDavClient.client;
                            Request.Builder builder = new Request.Builder();
                            builder.url(webDavClient.buildUrl(path));
                            builder.method("MKCOL", null);
                            Request request = builder.build();
                            Response response = httpClient.newCall(request).execute();
                            try {
                                int code = response.code();
                                // 201 and 405 both count as done; any other code goes to
                                // checkResponse, and if that throws, the loop stops with deeper
                                // levels not created.
                                if (code != 201 && code != 405) {
                                    WebDavClient.checkResponse(response);
                                }
                            } catch (Throwable e) {
                                try {
                                    throw e;
                                } finally {
                                    CloseableKt.closeFinally(response, e);
                                }
                            }
                            // Each response is closed before the next MKCOL is sent.
                            response.close();
                        }
                        return unit;
                    }
                case 6:
                    {
                        // Properties of a single resource
                        ResultKt.throwOnFailure(obj);
                        // Returns the first entry propfind gives for 0, or null when it gives
                        // none.
                        return CollectionsKt.firstOrNull(webDavClient.propfind(argument, 0));
                    }
                default:
                    {
                        // Offset of an unfinished upload, or null if the server does not know it
                        ResultKt.throwOnFailure(obj);
                        OkHttpClient httpClient = webDavClient.client;
                        Request.Builder builder = new Request.Builder();
                        String baseUrl = webDavClient.baseUrl;
                        // The URL is baseUrl + /api/uploads/ + argument, with argument appended
                        // unchanged.
                        builder.url(new StringBuilder(baseUrl).append("/api/uploads/").append(argument).toString());
                        Request request = builder.build();
                        Response response = httpClient.newCall(request).execute();
                        try {
                            // A 404 leaves value null; any other code must pass checkResponse and
                            // carry a numeric offset field, or getLong throws.
                            if (response.code() != 404) {
                                WebDavClient.checkResponse(response);
                                String text = response.body().string();
                                long offset = new JSONObject(text).getLong("offset");
                                value = Long.valueOf(offset);
                            }
                        } catch (Throwable e) {
                            try {
                                throw e;
                            } finally {
                                CloseableKt.closeFinally(response, e);
                            }
                        }
                        response.close();
                        return value;
                    }
            }
        } catch (Throwable thrown) {
            // Any failure, checked or not, propagates as it was; sneakyThrow never returns
            // normally, so this throw is never reached with a value.
            throw sneakyThrow(thrown);
        }
    }

    public CloudApiCall(String argument, WebDavClient client, Continuation continuation, byte operation) {
        super(2, continuation);
        this.operation = operation;
        this.argument = argument;
        this.client = client;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Under erasure this cast does nothing at run time, so the original Throwable is thrown as
        // is.
        throw (T) thrown;
    }
}
