/*
 * Twelve coroutine bodies share this one continuation class, and the label byte picks which one
 * runs. They cover a UI mode update, a settings PUT, a blocking wait on a launched action, a
 * remote row delete, storage stats, an interruptible blocking call, a sampled bitmap decode, a
 * media scan, a device-login poll, two snapshot resolutions and a one-shot job launch. invoke
 * builds a fresh instance through create and runs invokeSuspend on it. create decides per label
 * whether the new instance adopts the call's value as input or reuses this instance's input, while
 * captured always carries over.
 */
package unnamed;

import android.app.usage.StorageStatsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.storage.StorageManager;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;

import se.valredex.trove.photos.App;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Incomplete;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.JobSupportKt;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import sun.misc.Unsafe;

public final class TaskContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Selects the body in both create and invokeSuspend. Values 1 to 11 have their own branches;
     * any other value falls to the default branch, and create relabels such instances as 0.
     */
    public final byte label;
    /**
     * Per-call argument that each branch casts to the type it expects, such as a scope, request or
     * item. It stays null for instances built by the two shorter constructors.
     */
    public Object input;
    /**
     * Fixed at construction and passed on unchanged by create. It holds whatever a branch works
     * on: a context, client, state, callback or holder.
     */
    public final Object captured;

    @Override
    public final Object invoke(Object o, Object o1) {
        byte l = label;

        Unit result = Unit.INSTANCE;

        // The second argument must be the completion continuation and the first the value create
        // may adopt as input. Unit is also the result handed to every body.
        switch (l) {

            // Unit is returned whatever the body yields; label 8 does the same, while every other
            // label returns the body's own result.
            case (byte) 11 -> {
                TaskContinuation c = (TaskContinuation) create(o, (Continuation) o1);
                c.invokeSuspend(result);
                return result;
            }

            case (byte) 10 -> {
                TaskContinuation c = (TaskContinuation) create(o, (Continuation) o1);
                return c.invokeSuspend(result);
            }

            case (byte) 9 -> {
                TaskContinuation c = (TaskContinuation) create(o, (Continuation) o1);
                return c.invokeSuspend(result);

            }

            case (byte) 8 -> {
                TaskContinuation c = (TaskContinuation) create(o, (Continuation) o1);
                c.invokeSuspend(result);
                return result;

            }

            case (byte) 7 -> {
                TaskContinuation c = (TaskContinuation) create(o, (Continuation) o1);
                return c.invokeSuspend(result);

            }

            case (byte) 6 -> {
                TaskContinuation invoke = (TaskContinuation) create(o, (Continuation) o1);
                return invoke.invokeSuspend(result);

            }

            case (byte) 5 -> {
                TaskContinuation c = (TaskContinuation) create(o, (Continuation) o1);
                return c.invokeSuspend(result);

            }

            case (byte) 4 -> {
                TaskContinuation t = (TaskContinuation) create(o, (Continuation) o1);
                return t.invokeSuspend(result);

            }

            case (byte) 3 -> {
                TaskContinuation t = (TaskContinuation) create(o, (Continuation) o1);
                return t.invokeSuspend(result);

            }

            case (byte) 2 -> {
                TaskContinuation taskContinuation = (TaskContinuation) create(o, (Continuation) o1);
                return taskContinuation.invokeSuspend(result);
            }

            case (byte) 1 -> {
                TaskContinuation t = (TaskContinuation) create(o, (Continuation) o1);
                return t.invokeSuspend(result);

            }

            default -> {
                TaskContinuation t = (TaskContinuation) create(o, (Continuation) o1);
                return t.invokeSuspend(result);

            }

        }

    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        byte l = label;
        Object object = this.captured;

        // Labels 11, 10, 8, 5 and 3 copy this.input and ignore value. Labels 9, 7, 6, 4, 2, 1 and
        // the default branch take value as the new input. An unknown label, for example 12,
        // produces a label-0 instance.
        switch (l) {

            case (byte) 11 -> {
                Object object1 = this.input;
                TaskContinuation c = new TaskContinuation(
                        object1,
                        object,
                        completion,
                        (byte) 11
                );

                return (Continuation) c;
            }

            case (byte) 10 -> {
                Object object1 = this.input;
                TaskContinuation c = new TaskContinuation(
                        object1,
                        object,
                        completion,
                        (byte) 10
                );

                return (Continuation) c;
            }

            case (byte) 9 -> {
                TaskContinuation c = new TaskContinuation(
                        value,
                        object,
                        completion,
                        (byte) 9
                );

                c.input = value;
                return (Continuation) c;

            }

            case (byte) 8 -> {
                Object object1 = this.input;

                TaskContinuation c = new TaskContinuation(object1,
                        object,
                        completion,
                        (byte) 8);

                return (Continuation) c;
            }

            case (byte) 7 -> {
                TaskContinuation c = new TaskContinuation(
                        value,
                        object,
                        completion,
                        (byte) 7
                );

                c.input = value;
                return (Continuation) c;
            }

            case (byte) 6 -> {
                TaskContinuation c = new TaskContinuation(
                        value,
                        object,
                        completion,
                        (byte) 6
                );

                c.input = value;
                return (Continuation) c;
            }

            case (byte) 5 -> {
                Object object1 = this.input;
                TaskContinuation c = new TaskContinuation(
                        object1,
                        object,
                        completion,
                        (byte) 5
                );

                return (Continuation) c;
            }

            case (byte) 4 -> {
                TaskContinuation c = new TaskContinuation(
                        value,
                        object,
                        completion,
                        (byte) 4
                );

                c.input = value;
                return (Continuation) c;
            }

            case (byte) 3 -> {
                Object object1 = this.input;
                TaskContinuation c = new TaskContinuation(
                        object1,
                        object,
                        completion,
                        (byte) 3
                );

                return (Continuation) c;
            }

            case (byte) 2 -> {
                TaskContinuation c = new TaskContinuation(
                        value,
                        object,
                        completion,
                        (byte) 2
                );

                c.input = value;
                return (Continuation) c;
            }

            case (byte) 1 -> {
                TaskContinuation c = new TaskContinuation(
                        value,
                        object,
                        completion,
                        (byte) 1
                );

                c.input = value;
                return (Continuation) c;
            }

            default -> {
                TaskContinuation c = new TaskContinuation(
                        value,
                        object,
                        completion,
                        (byte) 0
                );

                c.input = value;
                return (Continuation) c;
            }

        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            byte l = label;
            Object object = this.captured;

            // Every branch sits inside the outer try, so any throwable, checked or not, leaves
            // through rethrow unchanged rather than wrapped.
            switch (l) {

                case (byte) 11 -> {
                    ResultKt.throwOnFailure(result);
                    MediaItem item = (MediaItem) input;

                    // A null item leaves the screen state untouched. A value of "single" is
                    // skipped too, so viewedItemId only ever receives other values from here.
                    if (item != null) {
                        String value = item.id;

                        if (!value.equals("single")) {
                            PhotosScreenState state = (PhotosScreenState) object;

                            state.viewedItemId = value;
                        }
                    }

                    return Unit.INSTANCE;
                }

                case (byte) 10 -> {
                    ResultKt.throwOnFailure(result);

                    RequestBody.Companion companion = RequestBody.Companion;
                    MediaSettings input = (MediaSettings) this.input;

                    // Sends the settings as an object with roots, shared and upload. The result is
                    // parsed from the server's reply, not taken from the input that was sent.
                    JSONObject json = (new JSONObject())
                            .put("roots", (new JSONArray(input.roots)))
                            .put("shared", input.shared)
                            .put("upload", input.upload);

                    String body = json.toString();

                    RequestBody r = RequestBody.create(body, WebDavClient.JSON_TYPE);

                    WebDavClient c = (WebDavClient) object;

                    String url = c.baseUrl.concat("/api/media/settings");

                    Request.Builder builder = new Request.Builder();
                    builder.url(url);
                    builder.method("PUT", r);

                    Request wrapper = builder.build();

                    Response response = c.execute(wrapper);

                    // The response is closed in the finally block whether parsing returns or
                    // throws.
                    Closeable c0 = response;
                    Throwable th = null;
                    try {
                        Response response1 = (Response) c0;

                        String s = response1.body().string();

                        JSONObject settings = new JSONObject(s);

                        JSONArray roots = settings.optJSONArray("roots");

                        // When roots is absent the range is 0 until 0, so the loop adds nothing
                        // and the result holds an empty list. With three roots the indices visited
                        // are 0, 1 and 2.
                        IntRange progression = RangesKt.until(0, roots != null ? roots.length() : 0);
                        ArrayList all = new ArrayList(CollectionsKt.collectionSizeOrDefault(progression, 10));

                        Iterator iterator = progression.iterator();

                        while (((IntProgressionIterator) iterator).hasNext()) {
                            int index = ((IntProgressionIterator) iterator).nextInt();
                            roots.getClass();
                            String string = roots.getString(index);
                            all.add(string);
                        }

                        // A missing "shared" flag defaults to true.
                        boolean bool = settings.optBoolean("shared", true);

                        String u = settings.optString("upload");

                        // An upload value of length 0 falls back to the "/Photos/{year}/{month}"
                        // template.
                        String path = u.length() == 0 ? "/Photos/{year}/{month}" : u;

                        MediaSettings settingsInput = new MediaSettings(all, bool, path);

                        return settingsInput;

                    } catch (Throwable e) {
                        th = e;
                        throw e;
                    } finally {
                        CloseableKt.closeFinally(c0, th);
                    }
                }

                case (byte) 9 -> {
                    ResultKt.throwOnFailure(result);
                    CoroutineScope coroutineScope = (CoroutineScope) input;

                    // The scope's dispatcher is used as the context for starting the action.
                    // element.getClass() fails with a NullPointerException if the context has no
                    // element under that key.
                    CoroutineContext context = coroutineScope.getCoroutineContext();

                    CoroutineContext.Element element = context.get(ContinuationInterceptor.Key);
                    element.getClass();
                    CoroutineContext job = (CoroutineContext) element;

                    // Deferred handed to ActionRunner together with the captured content. Its
                    // state is polled below to decide between waiting and returning.
                    DeferredImpl deferredImpl = new DeferredImpl(true);
                    deferredImpl.initParentJob(null);

                    Function2 composableContent = (Function2) object;

                    ActionRunner actionRunner = new ActionRunner(deferredImpl, composableContent, null,
                            (byte) 27);

                    BuildersKt.launch(GlobalScope.INSTANCE, job, CoroutineStart.UNDISPATCHED, actionRunner);

                    // Blocks until the started coroutine completes; an interrupted wait is retried
                    while (deferredImpl.getState() instanceof Incomplete) {
                        Object waitHolder;
                        try {
                            WaitHolder holder = new WaitHolder(deferredImpl, null, (byte) 9);
                            waitHolder = BuildersKt.runBlocking(job, holder);
                        } catch (Exception e) {
                            if (e instanceof InterruptedException) {
                                continue;
                            }
                            throw e;
                        }

                        return waitHolder;
                    }

                    Object state = deferredImpl.getState();

                    // From here the deferred is no longer Incomplete. An exceptional completion
                    // rethrows its cause; any other state is unboxed and returned as the value.
                    if (!(state instanceof Incomplete)) {
                        if (state instanceof CompletedExceptionally) {
                            CompletedExceptionally c1 = (CompletedExceptionally) state;

                            Throwable c2 = c1.cause;

                            throw c2;
                        } else {
                            return JobSupportKt.unboxState(state);
                        }
                    } else {
                        Require.throwIllegalState("This job has not completed yet");
                        return null;
                    }
                }

                case (byte) 8 -> {
                    ResultKt.throwOnFailure(result);
                    PhotoActionHandler actionHandler = (PhotoActionHandler) input;

                    // Deletes every row of table "remote" whose path column equals the captured
                    // string. getClass rejects a null string with a NullPointerException before
                    // the query runs.
                    SQLiteOpenHelper sqlOpenHelper = actionHandler.getApp().getDatabase();
                    SQLiteDatabase db = sqlOpenHelper.getWritableDatabase();

                    String itemHash = (String) object;

                    itemHash.getClass();
                    db.delete("remote", "path = ?", new String[]{itemHash});

                    return Unit.INSTANCE;
                }

                case (byte) 7 -> {
                    ResultKt.throwOnFailure(result);
                    CoroutineScope coroutineScope = (CoroutineScope) input;

                    Object storageInfo;
                    Context context = (Context) object;

                    // Any throwable is caught and turned into a null result instead of an
                    // exception. That includes a missing StorageStatsManager (a
                    // NullPointerException) and an IOException from the stats query.
                    try {
                        StorageStatsManager system = context.getSystemService(StorageStatsManager.class);

                        // Free and total bytes are both read for the default internal storage
                        // volume.
                        UUID uuid = StorageManager.UUID_DEFAULT;

                        storageInfo = new StorageInfo(system.getFreeBytes(uuid), system.getTotalBytes(uuid));
                    } catch (Throwable e) {
                        storageInfo = ResultKt.createFailure(e);
                    }

                    return storageInfo instanceof Result.Failure ? null : storageInfo;
                }

                case (byte) 6 -> {
                    ResultKt.throwOnFailure(result);
                    CoroutineScope coroutineScope = (CoroutineScope) input;

                    CoroutineContext context = coroutineScope.getCoroutineContext();
                    Function0 callback = (Function0) object;

                    // Runs the callback on this thread, interruptible by cancellation of the surrounding job
                    try {
                        // The holder is registered as a completion handler on the scope's job, and
                        // it keeps the handle that registration returns.
                        BlockingHolder blockingHolder = new BlockingHolder();
                        blockingHolder.cancelHandle = JobKt.invokeOnCompletion(JobKt.getJob(context), true, blockingHolder);

                        while (true) {
                            Unsafe unsafe = Unsafes.UNSAFE;
                            long offset = BlockingHolder.STATE_OFFSET;
                            // States 0, 2 and 3 let the callback run. Any other state is reported
                            // through invalidState and ends in a throw.
                            int state = unsafe.getIntVolatile(blockingHolder, offset);

                            if (state != 0) {
                                if (state != 2 && state != 3) {
                                    BlockingHolder.invalidState(state);
                                    throw null;
                                }
                            } else if (!unsafe.compareAndSwapInt(blockingHolder, offset, state, 0)) {
                                continue;
                            }

                            try {
                                return callback.invoke();
                            } finally {
                                // clearInterrupt runs whether the callback returns or throws.
                                blockingHolder.clearInterrupt();
                            }
                        }
                    } catch (Exception e) {
                        // An InterruptedException escaping the callback becomes a
                        // CancellationException that keeps it as the cause. Other exceptions pass
                        // through as they are.
                        if (e instanceof InterruptedException) {
                            throw (new CancellationException("Blocking call was interrupted due to parent cancellation")).initCause(e);
                        }
                        throw e;
                    }

                }

                case (byte) 5 -> {
                    ResultKt.throwOnFailure(result);

                    DecodeRequest request = (DecodeRequest) input;
                    int sz = request.width;
                    int sz1 = request.height;
                    int scaling = Math.max(sz, sz1);

                    int k = 1;

                    // Largest power-of-two sample size that keeps the longer side at 2048 px or more
                    while (true) {
                        // Example: for a 5000×3000 image the longer side is 5000. k=2 passes
                        // (5000/2=2500) and k=4 fails (1250), so inSampleSize is 2. Any image
                        // whose longer side is under 4096 keeps k=1.
                        int next = k << 1;

                        if (scaling / next < 2048) {
                            break;
                        }

                        k = next;
                    }

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = k;

                    Context ctx = (Context) object;
                    ContentResolver resolver = ctx.getContentResolver();

                    android.net.Uri uri = request.uri;

                    InputStream stream = resolver.openInputStream(uri);
                    // Turns a null stream from openInputStream into a NullPointerException before
                    // any decoding.
                    stream.getClass();

                    Closeable c0 = stream;
                    Throwable th = null;

                    Bitmap output;

                    try {
                        InputStream stream0 = (InputStream) c0;
                        output = BitmapFactory.decodeStream(stream0, null, options);
                    } catch (Throwable e) {
                        th = e;
                        throw e;
                    } finally {
                        // Closes the stream whether decoding returned or threw.
                        CloseableKt.closeFinally(c0, th);
                    }

                    // A null bitmap from decodeStream ends in throwIllegalState with "can't read
                    // this image". Otherwise the decoded bitmap is rotated by the request's
                    // rotation value.
                    if (output != null) {
                        Set set = ImageFileUtils.SUPPORTED_MIME_TYPES;

                        return ImageFileUtils.rotateBitmap(output, request.rotation);
                    } else {
                        Require.throwIllegalState("can't read this image");
                        return null;
                    }
                }

                case (byte) 4 -> {
                    ResultKt.throwOnFailure(result);

                    CoroutineScope coroutineScope = (CoroutineScope) input;

                    App app = (App) object;

                    Object attempts;

                    // Every throwable from the scan is caught, including the one raised when the
                    // scanner was never set. A failure therefore yields the empty-list holder
                    // instead of propagating.
                    try {
                        MediaStoreHelper scanner = app.scanner;

                        if (scanner == null) {

                            Intrinsics.throwUninitializedPropertyAccessException("scanner");
                            throw null;
                        } else {

                            attempts = scanner.queryTrashedMediaItems();
                        }
                    } catch (Throwable e) {
                        attempts = ResultKt.createFailure(e);
                    }

                    return attempts instanceof Result.Failure ? CollectionsKt.emptyList() : attempts;

                }

                case (byte) 3 -> {
                    ResultKt.throwOnFailure(result);

                    Object response = null;
                    Request.Builder builder = new Request.Builder();

                    Request wrapper;
                    PollSource pollSource = (PollSource) this.input;

                    Request.Builder builder1 = builder;

                    // POSTs the captured JSON string to the poll endpoint under the source's base
                    // URL, with a fixed User-Agent header.
                    String path = pollSource.baseUrl.concat("/api/device-login/poll");

                    builder1.url(path);

                    RequestBody.Companion companion = RequestBody.Companion;

                    String json = (String) object;

                    RequestBody body = RequestBody.create(json, PollSource.JSON_MEDIA_TYPE);

                    builder1.method("POST", body);
                    builder1.header("User-Agent", "trove-android");

                    wrapper = builder1.build();

                    Response httpResponse;

                    // Any I/O failure of the poll yields null
                    try {
                        OkHttpClient client = pollSource.client;
                        client.getClass();

                        Call call = client.newCall(wrapper);

                        httpResponse = call.execute();
                    } catch (Exception e0) {
                        if (e0 instanceof IOException) {
                            return null;
                        }
                        throw e0;
                    }

                    Pair state;

                    // Status code and body text are paired into a ResponseState. If reading fails,
                    // the response is closed first. An IOException from reading or closing then
                    // gives null, and any other throwable propagates.
                    try {
                        int code = httpResponse.code();
                        Integer info = new Integer(code);

                        String text = httpResponse.body().string();

                        state = new Pair(info, text);

                    } catch (Throwable th) {
                        try {
                            CloseableKt.closeFinally(httpResponse, th);
                        } catch (Exception closeException) {
                            if (closeException instanceof IOException) {
                                return null;
                            }
                            throw closeException;
                        }
                        if (th instanceof IOException) {
                            return null;
                        }
                        throw th;
                    }

                    // The state is published only if close succeeds. An IOException on close
                    // leaves response null, the same result as any other I/O failure.
                    try {
                        httpResponse.close();
                        response = state;
                    } catch (Exception ioException) {
                        if (!(ioException instanceof IOException)) {
                            throw ioException;
                        }
                    }

                    return response;
                }

                case (byte) 2 -> {
                    ResultKt.throwOnFailure(result);

                    PendingSource pendingSource = (PendingSource) this.input;
                    pendingSource.getClass();

                    // Takes a snapshot of the pending source, and the captured resolver turns it
                    // into the result. getClass rejects a null input first.
                    PendingSourceImpl impl = (PendingSourceImpl) pendingSource;

                    Object snapshot = impl.snapshot();

                    UrlResolver holder = (UrlResolver) object;

                    return holder.resolve(snapshot);
                }

                case (byte) 1 -> {
                    ResultKt.throwOnFailure(result);
                    PendingSource pendingSource = (PendingSource) this.input;

                    pendingSource.getClass();

                    PendingSourceImpl impl = (PendingSourceImpl) pendingSource;

                    Object snapshot = impl.snapshot();

                    // Same snapshot step as label 2, but the captured Function1 produces the
                    // result.
                    Function1 slot = (Function1) object;

                    return slot.invoke(snapshot);
                }

                default -> {
                    ResultKt.throwOnFailure(result);
                    // getAndSet(null) empties jobRef atomically. Only one caller can take a given
                    // pending job, and any later caller receives null.
                    Job job = (Job) ((AtomicReference) ((ActionHolder) object).jobRef).getAndSet(null);

                    ActionHolder holder = (ActionHolder) object;

                    CoroutineScope s = (CoroutineScope) input;

                    // The launched block receives the taken job, which may be null, together with
                    // the holder.
                    Job deferredCoroutine = BuildersKt.launch(
                            s,
                            EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT,
                            new LaunchBlock(job, holder, null, (byte) 1)
                    );

                    AtomicReference atomicReference = holder.jobRef;
                    boolean bool;

                    // Spins until jobRef holds a value. Storing the new coroutine wins and returns
                    // true; if some other value got stored first, the result is false.
                    while (true) {
                        if (((AtomicReference) atomicReference).compareAndSet(null, deferredCoroutine)) {
                            bool = true;
                            break;
                        }

                        if (((AtomicReference) atomicReference).get() != null) {
                            bool = false;
                            break;
                        }
                    }

                    return bool;

                }

            }
        } catch (Throwable t) {
            // rethrow's generic cast lets the original throwable propagate as is. The throw
            // keyword here only satisfies the compiler's flow analysis.
            throw rethrow(t);
        }
    }

    /**
     * This constructor and the next one leave input null.
     */
    public TaskContinuation(Object captured, Continuation completion, byte label) {
        super(2, completion);
        this.label = label;
        this.captured = captured;
    }

    public TaskContinuation(Continuation completion, Function1 slot, byte label) {
        super(2, completion);
        this.label = label;
        this.captured = slot;
    }

    public TaskContinuation(Object input, Object captured, Continuation completion, byte label) {
        super(2, completion);
        this.label = label;
        this.input = input;
        this.captured = captured;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so nothing is checked and the same object is thrown.
        throw (T) thrown;
    }
}
