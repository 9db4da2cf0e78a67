/*
 * Performs one of five GET requests against the client's base URL and parses the JSON reply, with
 * the label byte choosing the branch: 0 albums, 1 app update, 2 favorite ids, 3 media settings,
 * any other value trash items. invoke asks create for a fresh instance with the same client and
 * label, then runs invokeSuspend on it with Unit. Each branch first rethrows a failure carried in
 * by the argument, then executes the request synchronously and parses the body. It closes the
 * response on both the success path and the error path. Checked exceptions leave through
 * sneakyThrow without being declared.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class ApiFetchContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Chooses the request branch in invokeSuspend and is copied by create, so every new instance
     * runs the same endpoint.
     */
    public final byte label;
    public final WebDavClient client;

    public ApiFetchContinuation(WebDavClient webDavClient, Continuation continuation, byte b) {
        super(2, continuation);
        this.label = b;
        this.client = webDavClient;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.label;
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (b) {
            case 0:
                // Every case behaves the same way, because the label carried into the new instance
                // by create is what later selects the branch.
                return ((ApiFetchContinuation) create(coroutineScope, continuation)).invokeSuspend(unit);
            case 1:
                return ((ApiFetchContinuation) create(coroutineScope, continuation)).invokeSuspend(unit);
            case 2:
                return ((ApiFetchContinuation) create(coroutineScope, continuation)).invokeSuspend(unit);
            case 3:
                return ((ApiFetchContinuation) create(coroutineScope, continuation)).invokeSuspend(unit);
            default:
                return ((ApiFetchContinuation) create(coroutineScope, continuation)).invokeSuspend(unit);
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        byte b = this.label;
        WebDavClient webDavClient = this.client;
        switch (b) {
            case 0:
                return new ApiFetchContinuation(webDavClient, continuation, (byte) 0);
            case 1:
                return new ApiFetchContinuation(webDavClient, continuation, (byte) 1);
            case 2:
                return new ApiFetchContinuation(webDavClient, continuation, (byte) 2);
            case 3:
                return new ApiFetchContinuation(webDavClient, continuation, (byte) 3);
            default:
                // Labels above 3 all become 4, and both 4 and any unknown value end up in the
                // trash branch of invokeSuspend.
                return new ApiFetchContinuation(webDavClient, continuation, (byte) 4);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // checked JSON and I/O exceptions are rethrown unchecked
        try {
            // Returned unchanged by the albums and trash branches when the reply has no array
            // under the expected key, so callers get an empty list instead of null.
            Object result = CollectionsKt.emptyList();
            ArrayList arrayList;
            switch (this.label) {
                case 0:
                    // Rethrows a failure carried in by the resume value before any network work
                    // starts.
                    ResultKt.throwOnFailure(obj);
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(this.client.baseUrl.concat("/api/albums"));
                    Response albumsResponse = this.client.execute(requestBuilder.build());
                    try {
                        JSONArray albums = new JSONObject(albumsResponse.body().string()).optJSONArray("albums");
                        if (albums != null) {
                            IntRange until = RangesKt.until(0, albums.length());
                            // Presizes the list to the number of indices; a three-element array
                            // gives the range 0 until 3 and a capacity of 3.
                            arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(until, 10));
                            result = arrayList;
                            IntIterator it = until.iterator();
                            while (it.hasNext()) {
                                int nextInt = it.nextInt();
                                JSONObject albumJson = albums.getJSONObject(nextInt);
                                albumJson.getClass();
                                // Each album object is turned into a result entry by
                                // HelperUtils.parseAlbum, in array order.
                                arrayList.add(HelperUtils.parseAlbum(albumJson));
                            }
                        }
                    } catch (Throwable th) {
                        // Rethrows the original throwable after passing it, with the response, to
                        // closeFinally in the finally block, so the response is released
                        // even when reading or parsing fails.
                        try {
                            throw th;
                        } finally {
                            CloseableKt.closeFinally(albumsResponse, th);
                        }
                    }
                    // Runs only on the success path, so each response is closed exactly once, here
                    // or in the catch block.
                    albumsResponse.close();
                    return result;
                case 1:
                    ResultKt.throwOnFailure(obj);
                    OkHttpClient httpClientType = this.client.client;
                    Request.Builder requestBuilder2 = new Request.Builder();
                    requestBuilder2.url(this.client.baseUrl.concat("/api/apps"));
                    // Unlike the other branches, this one builds its call on the client's
                    // underlying OkHttpClient and checks the status itself.
                    Call httpCall = httpClientType.newCall(requestBuilder2.build());
                    Response appsResponse = httpCall.execute();
                    Object appUpdate = null;
                    try {
                        // A 404 is treated as "no update" and returns null without calling
                        // checkResponse; any other status goes through checkResponse before the
                        // body is parsed.
                        if (appsResponse.code() != 404) {
                            WebDavClient.checkResponse(appsResponse);
                            appUpdate = HelperUtils.parseAndroidAppUpdate(appsResponse.body().string());
                        }
                    } catch (Throwable th1) {
                        try {
                            throw th1;
                        } finally {
                            CloseableKt.closeFinally(appsResponse, th1);
                        }
                    }
                    appsResponse.close();
                    return appUpdate;
                case 2:
                    ResultKt.throwOnFailure(obj);
                    Request.Builder requestBuilder3 = new Request.Builder();
                    requestBuilder3.url(this.client.baseUrl.concat("/api/favorites"));
                    Response favoritesResponse = this.client.execute(requestBuilder3.build());
                    HashSet hashSet;
                    try {
                        JSONArray favoriteIds = new JSONObject(favoritesResponse.body().string()).optJSONArray("items");
                        // A missing "items" array gives the range 0 until 0, so the set stays
                        // empty and the loop body, including the null check on the array, never
                        // runs.
                        IntRange until2 = RangesKt.until(0, favoriteIds != null ? favoriteIds.length() : 0);
                        hashSet = new HashSet();
                        IntIterator it2 = until2.iterator();
                        while (it2.hasNext()) {
                            int nextInt2 = it2.nextInt();
                            favoriteIds.getClass();
                            // The HashSet removes repeated ids; for example, items [5, 5, 7] give
                            // {5, 7}.
                            hashSet.add(Long.valueOf(favoriteIds.getLong(nextInt2)));
                        }
                    } catch (Throwable th2) {
                        try {
                            throw th2;
                        } finally {
                            CloseableKt.closeFinally(favoritesResponse, th2);
                        }
                    }
                    favoritesResponse.close();
                    return hashSet;
                case 3:
                    ResultKt.throwOnFailure(obj);
                    Request.Builder requestBuilder4 = new Request.Builder();
                    requestBuilder4.url(this.client.baseUrl.concat("/api/media/settings"));
                    Response settingsResponse = this.client.execute(requestBuilder4.build());
                    MediaSettings mediaSettings;
                    try {
                        JSONObject settingsJson = new JSONObject(settingsResponse.body().string());
                        JSONArray roots = settingsJson.optJSONArray("roots");
                        // A missing "roots" array yields an empty list of roots rather than a
                        // failure.
                        IntRange until3 = RangesKt.until(0, roots != null ? roots.length() : 0);
                        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(until3, 10));
                        IntIterator it3 = until3.iterator();
                        while (it3.hasNext()) {
                            int nextInt3 = it3.nextInt();
                            roots.getClass();
                            arrayList2.add(roots.getString(nextInt3));
                        }
                        // Sharing defaults to true when the key is absent.
                        boolean shared = settingsJson.optBoolean("shared", true);
                        String upload = settingsJson.optString("upload");
                        // optString gives an empty string for a missing key, so both an absent and
                        // an empty "upload" fall back to the default path pattern.
                        mediaSettings = new MediaSettings(arrayList2, shared, upload.length() == 0 ? "/Photos/{year}/{month}" : upload);
                    } catch (Throwable th3) {
                        try {
                            throw th3;
                        } finally {
                            CloseableKt.closeFinally(settingsResponse, th3);
                        }
                    }
                    settingsResponse.close();
                    return mediaSettings;
                default:
                    ResultKt.throwOnFailure(obj);
                    Request.Builder requestBuilder5 = new Request.Builder();
                    requestBuilder5.url(this.client.baseUrl.concat("/api/trash"));
                    Response trashResponse = this.client.execute(requestBuilder5.build());
                    try {
                        JSONArray trashItems = new JSONObject(trashResponse.body().string()).optJSONArray("items");
                        if (trashItems != null) {
                            IntRange until4 = RangesKt.until(0, trashItems.length());
                            arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(until4, 10));
                            result = arrayList;
                            IntIterator it4 = until4.iterator();
                            while (it4.hasNext()) {
                                JSONObject trashJson = trashItems.getJSONObject(it4.nextInt());
                                // Only "id" is required, since getLong throws when it is missing.
                                // The other fields default through the opt methods: names and
                                // paths to an empty string, size and deleted time to 0, and the
                                // directory flag to false.
                                arrayList.add(new TrashItem(trashJson.getLong("id"),
                                        Objects.requireNonNull(trashJson.optString("name")),
                                        Objects.requireNonNull(trashJson.optString("original_path")),
                                        trashJson.optLong("size"), trashJson.optLong("deleted_at"),
                                        trashJson.optBoolean("is_dir")));
                            }
                        }
                    } catch (Throwable th4) {
                        try {
                            throw th4;
                        } finally {
                            CloseableKt.closeFinally(trashResponse, th4);
                        }
                    }
                    trashResponse.close();
                    return result;
            }
        } catch (Throwable undeclared) {
            // Lets checked JSON and I/O exceptions leave a method that declares none, without
            // wrapping them.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * The cast to T is erased at runtime, so the throwable is rethrown as it is. The method never
     * returns normally, and its RuntimeException return type only lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
