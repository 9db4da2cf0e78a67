/*
 * Acts as a multi-purpose adapter: a type byte records which role the wrapper plays, and the
 * untyped value field holds the object that each method casts and delegates to. One constructor
 * fills value with interpolation segments built from key times and value pairs, and another builds
 * a default object according to the type code. The methods then serve different callers against
 * that value: canvas transforms on a DrawContext, a node queue, track labels from Resources, caption
 * format parsing, popup positioning, parcel writes, loader results and emoji load state. Each
 * method works only when value holds the class it casts to, so callers must pair the method with
 * the right constructor.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.text.TextUtils;
import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.animation.core.AnimationStateKt;
import androidx.compose.foundation.contextmenu.ContextMenuPopupPositionProviderKt;
import androidx.compose.foundation.gestures.ScrollScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.ui.graphics.Canvas;
import androidx.compose.ui.graphics.drawscope.DrawContext;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.unit.IntOffset;
import androidx.compose.ui.unit.IntRect;
import androidx.compose.ui.unit.IntSize;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.ts.TsPayloadReader;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CancellableContinuation;
import okhttp3.ConnectionPool;
import okhttp3.Response;
import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.connection.RealConnectionPool;
import se.valredex.trove.photos.R;

public class TypedWrapper implements PackedPopupPositionProvider, ApproachAnimation, Releasable, MeasurePolicyProvider, ResponseCallback {
    /**
     * Chosen by the constructor; the segment and Resources constructors fix it at 3 and 17, and
     * toString checks it for code 19.
     */
    public final byte type;
    public Object value;

    /**
     * Precondition: times has at least one entry, values holds one array per time, and modes has
     * one code per interval. n times give n - 1 intervals.
     */
    public TypedWrapper(int[] modes, float[] times, float[][] values) {
        this.type = 3;
        int segmentCount = times.length - 1;
        ArcSplineArc[][] segments = new ArcSplineArc[segmentCount][];
        int arcDirection = 1;
        int mode = 1;
        int next;
        // The mode carries over between intervals. A code not matched below leaves the previous
        // interval's mode in place, and code 3 toggles arcDirection each time it appears.
        for (int index = 0; index < segmentCount; index = next) {
            int modeCode = modes[index];
            if (modeCode != 0) {
                if (modeCode != 1) {
                    if (modeCode != 2) {
                        if (modeCode != 3) {
                            int code = 4;
                            if (modeCode != 4) {
                                code = 5;
                                if (modeCode == 5) {
                                    mode = code;
                                }
                            } else {
                                mode = code;
                            }
                        } else {
                            // Flip between the two arc directions
                            if (arcDirection != 1) {
                                arcDirection = 1;
                            } else {
                                arcDirection = 2;
                            }
                            mode = arcDirection;
                        }
                    } else {
                        arcDirection = 2;
                        mode = arcDirection;
                    }
                } else {
                    arcDirection = 1;
                    mode = arcDirection;
                }
            } else {
                mode = 3;
            }
            float[] startValues = values[index];
            next = index + 1;
            float[] endValues = values[next];
            float startTime = times[index];
            float endTime = times[next];
            // Values are read as pairs, one segment per pair. A length-4 array gives two segments,
            // using indexes 0 and 1, then 2 and 3.
            int half = startValues.length / 2;
            int count = startValues.length % 2 + half;
            ArcSplineArc[] row = new ArcSplineArc[count];
            for (int segment = 0; segment < count; segment++) {
                int offset = segment << 1;
                int offset1 = offset + 1;
                // Each segment interpolates one pair from its start values to its end values
                // across the same startTime and endTime.
                row[segment] = new ArcSplineArc(mode, startTime, endTime, startValues[offset], startValues[offset1], endValues[offset], endValues[offset1]);
            }
            segments[index] = row;
        }

        this.value = segments;
    }

    public TypedWrapper(byte type) {
        this.type = type;
        // Each type code selects the object stored in value; any code not listed gets a Helper
        // built around this wrapper.
        switch (type) {
            case 11: {
                TimeUnit minutes = TimeUnit.MINUTES;
                Objects.requireNonNull(minutes);
                TaskRunner taskRunner = TaskRunner.INSTANCE;
                Objects.requireNonNull(taskRunner);
                this.value = new RealConnectionPool(taskRunner, 5, 5L, minutes);
                return;
            }
            case 14: {
                this.value = new Mutator((byte) 26);
                return;
            }
            case 16: {
                // An async Handler on the main looper.
                this.value = Handler.createAsync(Looper.getMainLooper());
                return;
            }
            case 19: {
                // The queue orders nodes with nodeComparator. add, remove and toString treat value
                // as this TreeSet.
                this.value = new TreeSet(BitmapUtils.nodeComparator);
                return;
            }
            case 24: {
                this.value = null;
                return;
            }
            case 29: {
                Store store = new Store();
                this.value = store;
                // A disposed store is kept but never entered; the entered flag guards against
                // entering the same store twice.
                if (!store.disposed) {
                    if (store.entered) {
                        Require.throwIllegalState("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?");
                    }
                    store.enter();
                    store.entered = true;
                }
                return;
            }
            default: {
                this.value = new Helper(this);
                return;
            }
        }
    }

    public TypedWrapper(Object value, byte type) {
        super();
        this.type = type;
        this.value = value;
    }

    public TypedWrapper(Resources resources) {
        this.type = 17;
        Objects.requireNonNull(resources);
        this.value = resources;
    }

    public TypedWrapper(byte type, boolean unused) {
        this.type = type;
    }

    /**
     * The snapshot is read from holder.state inside the scope from makeCurrent. The finally block
     * always restores the previous scope and its read observer, even if the read throws.
     */
    public static Layout resolveLayout(TypedWrapper wrapper, int i) {
        Holder holder = (Holder) wrapper.value;
        Snapshot previous = Snapshot.Companion.getCurrentThreadSnapshot();
        Function1 observer = previous == null ? null : previous.getReadObserver();
        Snapshot current = Snapshot.Companion.makeCurrentNonObservable(previous);
        LayoutSnapshot snapshot;
        try {
            snapshot = (LayoutSnapshot) holder.state.getValue();
        }
        finally {
            Snapshot.Companion.restoreNonObservable(previous, current, observer);
        }

        // The layout is built after the scope is restored, from the snapshot's content, the
        // holder's scope and a Resolver tied to the same index and snapshot.
        return holder.provider.create(i, snapshot.content, holder.scope, new LayoutResolver(i, snapshot));
    }

    /**
     * Precondition: the node must be attached; otherwise Require.throwIllegalState is called before
     * the queue is touched.
     */
    public final boolean remove(LayoutNode node) {
        if (!node.isAttached()) {
            Require.throwIllegalState("DepthSortedSet.remove called on an unattached node");
        }

        return ((TreeSet) this.value).remove(node);
    }

    /**
     * The packed long holds the pivot x in its high 32 bits and y in its low 32 bits. Translating
     * to the pivot, rotating and translating back turns the canvas around that point rather than
     * the origin, so the order must not change.
     */
    public final void rotateAround(float degrees, long pivot) {
        float pivotX = Float.intBitsToFloat((int) (pivot >> 32));
        float pivotY = Float.intBitsToFloat((int) (pivot & 0xFFFFFFFFL));
        Canvas canvas = ((DrawContext) this.value).getCanvas();
        canvas.translate(pivotX, pivotY);
        canvas.rotate(degrees);
        canvas.translate(-pivotX, -pivotY);
    }

    /**
     * Same pivot scheme as rotateAround, scaling by scaleX horizontally and scaleY vertically
     * around the packed point.
     */
    public final void scaleAround(float scaleX, float scaleY, long pivot) {
        float pivotX = Float.intBitsToFloat((int) (pivot >> 32));
        float pivotY = Float.intBitsToFloat((int) (pivot & 0xFFFFFFFFL));
        Canvas canvas = ((DrawContext) this.value).getCanvas();
        canvas.translate(pivotX, pivotY);
        canvas.scale(scaleX, scaleY);
        canvas.translate(-pivotX, -pivotY);
    }

    /**
     * Returns an empty list when no batch exists yet. Otherwise it returns one item per entry on
     * line i, in list order.
     */
    public final ArrayList mapNodes(int i) {
        ArrayList result = new ArrayList();
        Collector collector = (Collector) this.value;
        Snapshot previous = Snapshot.Companion.getCurrentThreadSnapshot();
        Function1 observer = previous == null ? null : previous.getReadObserver();
        Snapshot current = Snapshot.Companion.makeCurrentNonObservable(previous);
        try {
            // A frozen collector always uses its stored batch; otherwise the batch is read from
            // state inside the scope set up above.
            Batch batch = collector.frozen ? collector.frozenBatch : ((Batch) collector.batchState.getValue());
            if (batch != null) {
                // One counter, starting at 1, is shared by every Collection made for this line.
                Counter counter = new Counter();
                counter.value = 1;
                List items = (List) batch.lineIndex.itemsAt(i);
                int size = items.size();
                for (int index = 0; index < size; ++index) {
                    Pair pair = (Pair) items.get(index);
                    ItemFactory factory = collector.itemFactory;
                    int itemIndex = ((Number) pair.getFirst()).intValue();
                    // The size stays packed as a long and goes unchanged to the factory.
                    long packedSize = ((IntSize) pair.getSecond()).getPackedValue();
                    LineKey unusedKey = Collector.defaultKey;
                    result.add(factory.create(itemIndex, packedSize, false, new LineItemCallback(null, counter, items, i, batch)));
                }

            }

            return result;
        }
        finally {
            Snapshot.Companion.restoreNonObservable(previous, current, observer);
        }
    }

    public final void translate(float left, float top) {
        ((DrawContext) this.value).getCanvas().translate(left, top);
    }

    @Override
    public final long calculatePosition(IntRect anchor, long windowSize, LayoutDirection direction, long popupSize) {
        long offset = ((IntOffset) ((Function0) this.value).invoke()).getPackedValue();
        // The x axis is aligned with the layout direction flag, and the y axis always passes true;
        // the two results are packed back into one long, x high and y low.
        return (long) ContextMenuPopupPositionProviderKt.alignPopupAxis(anchor.getLeft() + (int) (offset >> 32), (int) (popupSize >> 32), (int) (windowSize >> 32), direction == LayoutDirection.Ltr) << 32 | ContextMenuPopupPositionProviderKt.alignPopupAxis(anchor.getTop()
                + (int) (offset & 0xffffffffL), (int) (popupSize & 0xffffffffL), (int) (windowSize & 0xffffffffL), true) & 0xffffffffL;
    }

    public final void onAttached(Detachable detachable) {
    }

    /**
     * Same attachment precondition as remove.
     */
    public final void add(LayoutNode node) {
        if (!node.isAttached()) {
            Require.throwIllegalState("DepthSortedSet.add called on an unattached node");
        }

        ((TreeSet) this.value).add(node);
    }

    public void addExtraDataToAccessibilityNodeInfo(int virtualViewId, AccessibilityNodeInfoCompat info, String extraDataKey, Bundle arguments) {
    }

    /**
     * Builds a label from the track's language name and role flags. When both are empty it falls
     * back to the track's own label, and to an empty string if that is empty too.
     */
    public final String getTrackLabel(Format track) {
        String s = "";
        String language = track.language;
        String label = track.label;
        // A missing language, or the code "und", adds no language name.
        if (!TextUtils.isEmpty(language) && !"und".equals(language)) {
            Locale trackLocale = Locale.forLanguageTag(language);
            String unusedTag = C.LANGUAGE_UNDETERMINED;
            Locale displayLocale = Locale.getDefault(Locale.Category.DISPLAY);
            s = trackLocale.getDisplayName(displayLocale);
            if (!TextUtils.isEmpty(s)) {
                try {
                    int v = s.offsetByCodePoints(0, 1);
                    // Only the first code point is upper-cased in the display locale, so a name
                    // such as "anglais" becomes "Anglais". A surrogate pair counts as one
                    // character here.
                    s = s.substring(0, v).toUpperCase(displayLocale) + s.substring(v);
                }
                catch (IndexOutOfBoundsException unused_ex) {
                }
            } else {
                s = "";
            }
        }

        String joined = this.joinNonEmpty(new String[]{s, this.buildFlagsLabel(track)});
        return TextUtils.isEmpty(joined) ? (TextUtils.isEmpty(label) ? "" : label) : joined;
    }

    /**
     * Each set role bit adds one resource string in a fixed order. The last string is added when
     * either the caption or the describes-music-and-sound bit is set.
     */
    public final String buildFlagsLabel(Format track) {
        String s = "";
        Resources resources = (Resources) this.value;
        int v = track.roleFlags;
        if ((v & C.ROLE_FLAG_ALTERNATE) != 0) {
            s = resources.getString(R.string.track_role_alternate);
        }

        if ((v & C.ROLE_FLAG_SUPPLEMENTARY) != 0) {
            s = this.joinNonEmpty(new String[]{s, resources.getString(R.string.track_role_supplementary)});
        }

        if ((v & C.ROLE_FLAG_COMMENTARY) != 0) {
            s = this.joinNonEmpty(new String[]{s, resources.getString(R.string.track_role_commentary)});
        }

        return (v & (C.ROLE_FLAG_CAPTION | C.ROLE_FLAG_DESCRIBES_MUSIC_AND_SOUND)) == 0 ? s : this.joinNonEmpty(new String[]{s, resources.getString(R.string.track_role_captions)});
    }

    @Override
    public final void onFailure(IOException exception) {
        ((CancellableContinuation) this.value).resumeWith(ResultKt.createFailure(exception));
    }

    @Override
    public final void onResponse(Response result) {
        ((CancellableContinuation) this.value).resume(result, (Function3) null);
    }

    @Override
    public final Object animate(ScrollScope scope, Float initialValue, Float initialVelocity, Function1 callback, Continuation continuation) {
        // The animation starts from a state built with the initial velocity and uses the
        // AnimationSpec held in value. A suspended call returns the marker so the coroutine can
        // resume later.
        Object outcome = Animations.animate(scope, initialValue.floatValue(), AnimationStateKt.AnimationState(0.0F, initialVelocity.floatValue(), Long.MIN_VALUE, Long.MIN_VALUE, false), (AnimationSpec) this.value, callback, continuation);
        if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return outcome;
        }
        return (AnimationResult) outcome;
    }

    public AccessibilityNodeInfoCompat createAccessibilityNodeInfo(int virtualViewId) {
        return null;
    }

    public final void release() {
        ((ConnectionPool) this.value).getClass();
    }

    public final void writeByte(byte b) {
        ((Parcel) this.value).writeByte(b);
    }

    public final void writeFloat(float f) {
        ((Parcel) this.value).writeFloat(f);
    }

    /**
     * The byte written is 0 for an unspecified unit, 1 for the type equal to 1L << 32 and 2 for 2L
     * << 32. The float value follows only when the type is not unspecified.
     */
    public final void writeTextUnit(long v) {
        long unitType = TextUnits.getType(v);
        boolean unspecified = TextUnitKt.equalsType(unitType, 0L);
        int code = 0;
        if (!unspecified) {
            if (TextUnitKt.equalsType(unitType, 4294967296L)) {
                code = 1;
            } else if (TextUnitKt.equalsType(unitType, 8589934592L)) {
                code = 2;
            }
        }
        this.writeByte((byte) code);
        if (!TextUnitKt.equalsType(TextUnits.getType(v), 0L)) {
            this.writeFloat(TextUnits.getValue(v));
        }
    }

    public AccessibilityNodeInfoCompat findFocus(int focus) {
        return null;
    }

    /**
     * Walks a sequence of tag, length and body entries. The list held in value is returned when no
     * 0x86 entry appears, and each 0x86 entry replaces the list built so far.
     */
    public final List parseCea708(TsPayloadReader.EsInfo input) {
        List list0 = (List) this.value;
        ParsableByteArray data = new ParsableByteArray(input.descriptorBytes);
        while (data.bytesLeft() > 0) {
            int tag = data.readUnsignedByte();
            int length = data.readUnsignedByte();
            // The end of each entry is computed up front. setPosition then jumps there whether the
            // body was parsed or skipped.
            int nextPosition = data.getPosition() + length;
            if (tag == 0x86) {
                list0 = new ArrayList();
                // Only the low 5 bits give the service count, so at most 31 services are read.
                int count = data.readUnsignedByte() & 0x1F;
                for (int i = 0; i < count; ++i) {
                    String language = data.readString(3, StandardCharsets.UTF_8);
                    int flags = data.readUnsignedByte();
                    // When the high bit is set, the low 6 bits give the channel with the 708 type;
                    // otherwise the entry is 608 on channel 1.
                    boolean digital = (flags & 0x80) != 0;
                    int channel;
                    String mimeType;
                    if (digital) {
                        channel = flags & 0x3F;
                        mimeType = "application/cea-708";
                    } else {
                        mimeType = "application/cea-608";
                        channel = 1;
                    }
                    byte flagsByte = (byte) data.readUnsignedByte();
                    // After the second flags byte, one more byte is skipped.
                    data.skipBytes(1);
                    List initializationData;
                    if (digital) {
                        boolean easyReader = (flagsByte & 0x40) != 0;
                        byte[] unusedEmpty = Util.EMPTY_BYTE_ARRAY;
                        // Digital services get one byte of initialization data: 1 when bit 0x40 is
                        // set, else 0.
                        initializationData = Collections.singletonList(easyReader ? new byte[]{1} : new byte[]{0});
                    } else {
                        initializationData = null;
                    }

                    Format.Builder format = new Format.Builder();
                    format.setSampleMimeType(MimeTypes.normalizeMimeType(mimeType));
                    format.setLanguage(language);
                    format.setAccessibilityChannel(channel);
                    format.setInitializationData(initializationData);
                    list0.add(format.build());
                }
            }

            data.setPosition(nextPosition);
        }

        return list0;
    }

    @Override
    public final MeasurePolicy createMeasurePolicy() {
        return new Policy((Mutator) this.value);
    }

    public final Extras getExtras() {
        return null;
    }

    public final Devices getDeviceTool() {
        return (Devices) this.value;
    }

    /**
     * The flag is true right away when the loader already reports state 1. Otherwise a false flag
     * is returned, with an InitCallback that receives the flag and is either queued for later or
     * dispatched now.
     */
    public final State getFontLoadState() {
        EmojiLoader loader = EmojiLoader.getInstance();
        if (loader.getLoadState() == 1) {
            return new ConstantState(true);
        }
        MutableState loaded = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
        InitCallback callback = new InitCallback(loaded, this);
        ((ReadWriteLock) loader.lock).writeLock().lock();
        try {
            // The state is checked again under the write lock because the load may have finished
            // after the first check. A finished load, in state 1 or 2, is dispatched right away on
            // the main handler instead of being queued.
            if (loader.loadState != 1 && loader.loadState != 2) {
                loader.callbacks.add(callback);
            } else {
                Handler handler = loader.mainHandler;
                byte state = loader.loadState;
                List list = Arrays.asList(new InitCallback[]{callback});
                handler.post(new ListenerDispatcher(list, state, null));
            }
        } finally {
            ((ReadWriteLock) loader.lock).writeLock().unlock();
        }
        return loaded;
    }

    @Override
    public final String toString() {
        switch (this.type) {
            case 19: {
                return ((TreeSet) this.value).toString();
            }
            default: {
                return super.toString();
            }
        }
    }

    public final UUID getUuid() {
        return C.UUID_NIL;
    }

    public final int getVersion() {
        return 1;
    }

    /**
     * Shrinks the owner by left plus right and by top plus bottom, then moves the origin by left
     * and top. For a 100 by 50 owner with insets 10, 5, 20 and 5, the new size is 70 by 40 and the
     * origin moves by 10 and 5.
     */
    public final void inset(float left, float top, float right, float bottom) {
        DrawContext owner = (DrawContext) this.value;
        Canvas canvas = owner.getCanvas();
        float width = Float.intBitsToFloat((int) (DrawContexts.getSize(owner) >> 32)) - (right + left);
        float height = Float.intBitsToFloat((int) (DrawContexts.getSize(owner) & 0xFFFFFFFFL)) - (bottom + top);
        long v = (long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(height) & 0xFFFFFFFFL;
        // Negative widths or heights go to Require.throwIllegalArgument before the size is stored.
        if (!(Float.intBitsToFloat((int) (v >> 32)) >= 0.0F) || !(Float.intBitsToFloat((int) (0xFFFFFFFFL & v)) >= 0.0F)) {
            Require.throwIllegalArgument("Width and height must be greater than or equal to zero");
        }

        DrawContexts.setSize(owner, v);
        canvas.translate(left, top);
    }

    public final String joinNonEmpty(String... parts) {
        String s = "";
        for (int v = 0; v < parts.length; ++v) {
            String part = parts[v];
            if (!part.isEmpty()) {
                // Empty parts are skipped. The first non-empty part is taken as is, and each later
                // one is combined with the result so far through a two-argument format string
                // resource.
                s = !TextUtils.isEmpty(s) ? ((Resources) this.value).getString(R.string.track_parts_joined, new Object[]{s, part}) : part;
            }
        }

        return s;
    }

    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return false;
    }

    public final void onRecycle(Detachable detachable) {
    }
}
