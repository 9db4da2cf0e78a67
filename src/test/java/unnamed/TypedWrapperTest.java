/*
 * Tests one wrapper type whose constructor argument, and in some overloads a byte kind, decides
 * what object it builds in its public value field and which of its methods the test calls. Each
 * test builds one wrapper and checks one behaviour: arc spline segments, per-kind values and
 * defaults, a depth-ordered node set, an unobserved snapshot read, canvas transforms, track
 * labels, text units written to a parcel, caption descriptors and emoji load state. Robolectric
 * supplies the Android framework, and native graphics mode makes the canvas apply real matrices.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.ui.graphics.AndroidCanvas_androidKt;
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope;
import androidx.compose.ui.graphics.drawscope.DrawContext;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.extractor.ts.TsPayloadReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import kotlin.Unit;
import okhttp3.ConnectionPool;
import okhttp3.internal.connection.RealConnectionPool;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class TypedWrapperTest {
    /**
     * Puts x's float bits in the high 32 bits and y's in the low 32, the layout the draw context's
     * size and pivot arguments are compared in. The mask keeps a negative y's sign extension from
     * overwriting x: packed(1f, 0f) is 0x3F800000_00000000.
     */
    private static long packed(float x, float y) {
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xffffffffL);
    }

    @Test
    public void arcSplineKeepsOrFlipsTheModeAndSplitsValuesIntoPairs() {
        float[][] values = {{0, 1, 2, 3}, {4, 5, 6, 7}, {8, 9, 10, 11}, {12, 13, 14, 15}, {16, 17, 18, 19}};
        // Five times and five value rows give four arcs, one per mode code; arc i runs from
        // times[i] to times[i+1], and each value row is split into pairs of columns, one arc per
        // pair.
        ArcSplineArc[][] arcs = (ArcSplineArc[][]) new TypedWrapper(new int[] {0, 3, 3, 9}, new float[] {0, 1, 2, 3, 4}, values).value;
        // 0 is linear (3), 3 flips the arc direction 1 -> 2 -> 1, an unknown code keeps the previous mode
        assertEquals(Arrays.asList(3, 2, 1, 1), Arrays.asList(arcs[0][0].mode, arcs[1][0].mode, arcs[2][1].mode, arcs[3][0].mode));
        // The second pair of arc 1 takes columns 2 and 3 of rows 1 and 2, so its end points are
        // (6, 7) and (10, 11) over times 1 to 2.
        ArcSplineArc second = arcs[1][1];
        assertArrayEquals(new float[] {1, 2, 6, 7, 10, 11},
                new float[] {second.time1, second.time2, second.x1, second.y1, second.x2, second.y2}, 0f);
    }

    @Test
    public void kindsBuildTheirValuesAndDefaults() {
        // Each byte kind builds a different value: an empty connection pool, a handler on the main
        // looper, a store already marked entered, a helper pointing back at its own wrapper, and a
        // wrapper whose measure policy is a Policy.
        assertEquals(0, ((RealConnectionPool) new TypedWrapper((byte) 11).value).connectionCount());
        assertSame(Looper.getMainLooper(), ((Handler) new TypedWrapper((byte) 16).value).getLooper());
        assertTrue(((Store) new TypedWrapper((byte) 29).value).entered);
        TypedWrapper other = new TypedWrapper((byte) 5);
        assertSame(other, ((Helper) other.value).owner);
        assertTrue(new TypedWrapper((byte) 14).createMeasurePolicy() instanceof Policy);
        // A wrapper around an existing pool can release it; the same call on a null pool fails
        // with a NullPointerException rather than being skipped.
        TypedWrapper pool = new TypedWrapper(new ConnectionPool(), (byte) 0);
        pool.release();
        assertThrows(NullPointerException.class, () -> new TypedWrapper(null, (byte) 0).release());
        // The provider-style calls on this wrapper give fixed answers: no node, no focus, a
        // refused action, the nil UUID and version 1.
        assertNull(pool.createAccessibilityNodeInfo(1));
        assertNull(pool.findFocus(1));
        assertFalse(pool.performAction(1, 16, null));
        assertEquals(C.UUID_NIL, pool.getUuid());
        assertEquals(1, pool.getVersion());
    }

    @Test
    public void depthSortedSetOrdersAttachedNodesByDepth() {
        // Each node's parent is the one before it, giving depths 0, 1 and 2; all three need an
        // owner before the set accepts them.
        LayoutNode root = new LayoutNode(null);
        LayoutNode child = new LayoutNode(root);
        LayoutNode grandChild = new LayoutNode(child);
        for (LayoutNode node : Arrays.asList(root, child, grandChild)) {
            node.setOwner(this);
        }
        TypedWrapper set = new TypedWrapper((byte) 19);
        // Added deepest first, the nodes still come out of the backing TreeSet shallowest first.
        set.add(grandChild);
        set.add(root);
        set.add(child);
        assertEquals(Arrays.asList(root, child, grandChild), new ArrayList<>((TreeSet) set.value));
        assertTrue(set.remove(child));
        // The wrapper's string form is that of its set, so after removing the middle node it reads
        // as the two-element list.
        assertEquals(Arrays.asList(root, grandChild).toString(), set.toString());
        // A node that was never given an owner is refused with an IllegalStateException instead of
        // being ordered.
        assertThrows(IllegalStateException.class, () -> set.add(new LayoutNode(root)));
    }

    @Test
    public void resolveLayoutReadsTheSnapshotUnobserved() {
        // The holder keeps its layout snapshot in a snapshot state, so a normal read of it would
        // be reported to a read observer.
        MutableState state = SnapshotStateKt.mutableStateOf(new LayoutSnapshot("content"), SnapshotStateKt.structuralEqualityPolicy());
        Layout made = new Layout() { };
        List<Object> seen = new ArrayList<>();
        TypedWrapper lookup = new TypedWrapper(new Holder(state, (index, content, scope, resolver) -> {
            seen.addAll(Arrays.asList(index, content, scope, resolver.index));
            return made;
        }, "scope"), (byte) 0);
        List<Object> reads = new ArrayList<>();
        // Snapshot.observe reports every state read made inside the block to the lambda, which
        // records them.
        Object result = Snapshot.Companion.observe(read -> {
            reads.add(read);
            return Unit.INSTANCE;
        }, null, () -> TypedWrapper.resolveLayout(lookup, 4));
        assertSame(made, result);
        assertEquals(Arrays.asList(4, "content", "scope", 4), seen);
        // No reads reach the observer, so the lookup reads the snapshot outside observation while
        // still passing its content, the scope and the index 4 to the factory.
        assertEquals(Collections.emptyList(), reads);
    }

    @Test
    public void drawTransformMovesTheCanvasAndInsetsTheSize() {
        android.graphics.Canvas frame = new android.graphics.Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        DrawContext context = new CanvasDrawScope().getDrawContext();
        context.setCanvas(AndroidCanvas_androidKt.Canvas(frame));
        // The draw context starts as the full 100x50 bitmap.
        DrawContexts.setSize(context, packed(100f, 50f));
        TypedWrapper transform = new TypedWrapper(context, (byte) 0);
        transform.inset(10f, 5f, 20f, 5f);
        // Inset by 10 left, 5 top, 20 right and 5 bottom: width 100 - 10 - 20 = 70 and height 50 -
        // 5 - 5 = 40.
        assertEquals(packed(70f, 40f), DrawContexts.getSize(context));
        transform.rotateAround(90f, packed(10f, 0f));
        transform.scaleAround(2f, 3f, packed(0f, 0f));
        transform.translate(1f, 1f);
        // (1, 0) -> translate (2, 1) -> scale (4, 3) -> rotate 90 about (10, 0) (7, -6) -> inset origin (17, -1)
        float[] point = {1f, 0f};
        frame.getMatrix().mapPoints(point);
        assertArrayEquals(new float[] {17f, -1f}, point, 1e-4f);
        // An 80 left inset on a 70 wide area would leave a width of -10, which is refused.
        assertThrows(IllegalArgumentException.class, () -> transform.inset(80f, 0f, 0f, 0f));
    }

    @Test
    public void trackLabelJoinsLanguageAndRoleNames() {
        // With the default locale set to US English, the language code "fr" is shown as "French".
        Locale.setDefault(Locale.US);
        TypedWrapper names = new TypedWrapper(RuntimeEnvironment.getApplication().getResources());
        Format french = new Format.Builder().setLanguage("fr")
                .setRoleFlags(C.ROLE_FLAG_ALTERNATE | C.ROLE_FLAG_COMMENTARY | C.ROLE_FLAG_CAPTION).build();
        assertEquals("French, Alternate, Commentary, CC", names.getTrackLabel(french));
        // The undetermined language adds no name, and once a role flag gives a name the format's
        // own label is not used.
        assertEquals("Supplementary", names.getTrackLabel(new Format.Builder().setLanguage("und")
                .setRoleFlags(C.ROLE_FLAG_SUPPLEMENTARY).setLabel("Director").build()));
        // With neither language nor role flags, the label alone is returned.
        assertEquals("Director", names.getTrackLabel(new Format.Builder().setLabel("Director").build()));
    }

    @Test
    public void textUnitIsWrittenAsTypeByteAndValue() {
        Parcel parcel = Parcel.obtain();
        TypedWrapper out = new TypedWrapper(parcel, (byte) 0);
        out.writeTextUnit(TextUnitKt.getSp(12));
        out.writeTextUnit(TextUnitKt.getEm(1.5f));
        parcel.setDataPosition(0);
        // Each unit is one type byte followed by its float value: 1 for sp and 2 for em.
        assertEquals(1, parcel.readByte());
        assertEquals(12f, parcel.readFloat(), 0f);
        assertEquals(2, parcel.readByte());
        assertEquals(1.5f, parcel.readFloat(), 0f);
        // Nothing is written after the two pairs.
        assertEquals(0, parcel.dataAvail());
    }

    @Test
    public void captionServiceDescriptorGivesCaptionFormats() {
        List<Format> fallback = new ArrayList<>();
        TypedWrapper reader = new TypedWrapper(fallback, (byte) 0);
        byte[] descriptors = {0x0a, 1, 0x55, (byte) 0x86, 13, 2, 'e', 'n', 'g', (byte) 0x83, 0x40, 0, 's', 'p', 'a', 0x01, 0, 0};
        // The captions come from the descriptor bytes in the stream info; the list given to the
        // constructor is only the result when no caption format is found.
        List<Format> formats = reader.parseCea708(new TsPayloadReader.EsInfo(0x1b, null, 0, Collections.emptyList(), descriptors));
        assertEquals(2, formats.size());
        Format digital = formats.get(0);
        assertEquals(Arrays.asList("application/cea-708", "en", 3), Arrays.asList(digital.sampleMimeType, digital.language,
                digital.accessibilityChannel));
        // The digital caption format keeps one initialization entry, a single byte of 1.
        assertArrayEquals(new byte[] {1}, digital.initializationData.get(0));
        assertEquals(Arrays.asList("application/cea-608", "es", 1), Arrays.asList(formats.get(1).sampleMimeType,
                formats.get(1).language, formats.get(1).accessibilityChannel));
        // With descriptor bytes that yield no captions, the reader returns its fallback list
        // itself, not a copy.
        assertSame(fallback, reader.parseCea708(new TsPayloadReader.EsInfo(0x1b, null, 0, Collections.emptyList(), new byte[] {0x0a, 1, 0x55})));
    }

    @Test
    public void emojiLoadStateTurnsTrueWhenTheFontLoads() {
        EmojiCompat.MetadataRepoLoaderCallback[] loading = new EmojiCompat.MetadataRepoLoaderCallback[1];
        // The config's loader only stores the callback, so the test decides when loading finishes.
        EmojiCompat.reset(new EmojiCompat.Config(callback -> loading[0] = callback) { });
        TypedWrapper status = new TypedWrapper(null, (byte) 0);
        // The state starts false while the metadata is still loading.
        State loaded = status.getFontLoadState();
        assertEquals(Boolean.FALSE, loaded.getValue());
        loading[0].onLoaded(MetadataRepo.create(Typeface.DEFAULT));
        // The load result reaches the state through the main looper, which must run before the
        // value turns true.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, loaded.getValue());
        assertEquals(Boolean.TRUE, ((State) status.value).getValue());
        // Once the font has loaded, a new request gets a constant state instead of one that waits
        // for loading.
        assertTrue(status.getFontLoadState() instanceof ConstantState);
    }
}
