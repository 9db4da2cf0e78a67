/*
 * Stands in for the library internals that SwitchTask's library kinds reach (no public API offers them): a tagged
 * counter and its trigger (k0), a sheet-like toggle (k1), foundation's BringIntoViewResponderNode / ContentInViewNode
 * with its request queue (k2, k4), a list presenter (k3), ComposerImpl's private reader/changelist fields (k5),
 * the pager's PagerLayoutIntervalContent (k6), an image load task (k7), a keyed child host (k8), material3's sheet
 * dismiss and expand (k10, k12), the graphics-layer node and its shared scope (k13) and the composition stack-trace
 * pieces of a SlotWriter (k14). Only the members SwitchTask calls, each doing its work simply.
 */
package unnamed;

import android.util.Log;

import androidx.collection.MutableIntObjectMap;
import androidx.collection.MutableScatterMap;
import androidx.compose.foundation.gestures.BringIntoViewSpec;
import androidx.compose.material3.SheetState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.graphics.Outline;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

// k0
interface Trigger {
    void fire();
}

final class TaggedCounter extends AtomicInteger {
}

final class StateBox {
    TaggedCounter state;
}

// k1
final class Toggle {
    boolean on;

    boolean isOn() {
        return on;
    }
}

final class ToggleJob implements Function2<Object, Object, Object> {
    final Toggle toggle;

    ToggleJob(Toggle toggle, Continuation completion, byte kind) {
        this.toggle = toggle;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        toggle.on = false;
        return Unit.INSTANCE;
    }
}

// k2, k4
final class ViewRequestNode {
    ScrollContainerNode container;

    /** The requested rect in the coordinates given, or null while they are not attached. */
    static Rect requestBounds(ViewRequestNode node, LayoutCoordinates coordinates, Function0 provider) {
        return coordinates.isAttached() ? (Rect) provider.invoke() : null;
    }
}

final class ScrollContainerNode {
    long viewportSize;
    long size;
    final RequestQueue requests = new RequestQueue();
    boolean pendingFocus;
    Function0 focusedBounds;

    long currentSize() {
        return size;
    }

    /** The packed offset that scrolls bounds into a viewport of the given packed size (top-left alignment). */
    long offsetFor(Rect bounds, long viewport, long unused) {
        return ((long) Float.floatToRawIntBits(bounds.getLeft()) << 32) | (Float.floatToRawIntBits(bounds.getTop()) & 0xffffffffL);
    }

    float computeDelta(BringIntoViewSpec spec, long unused) {
        return 0f;
    }

    static boolean isVisible(ScrollContainerNode node, Rect bounds, long offset, long unused, int defaults) {
        return bounds.getLeft() >= 0 && bounds.getTop() >= 0 && bounds.getRight() <= (int) (node.size >> 32) && bounds.getBottom() <= (int) node.size;
    }
}

final class RequestQueue {
    final MutableVector items = new MutableVector(new BoundsRequest[16], 0);
}

final class BoundsRequest {
    Function0 bounds;
    Continuation continuation;
}

final class ResultRef {
    float value;
}

final class Warnings {
    static void report(String message) {
        Log.w("SwitchTask", message);
    }
}

final class Failures {
    static void raise(String message) {
        throw new NoSuchElementException(message);
    }
}

final class PackedLongs {
    /** IntSize equality: the packed values are equal. */
    static boolean equal(long a, long b) {
        return a == b;
    }
}

// k3
interface ListBuilder {
    Object build(Object key, Object items);
}

final class ListPresenter {
    ListBuilder builder;
}

interface ItemSource {
    Object items();
}

final class RowModel {
    Object key;
}

final class RowHolder {
    RowModel model;
}

// k5
final class FrameOwner {
}

final class GroupScope {
}

final class Token {
}

final class FrameState {
    FrameOwner owner;
    boolean active;
}

final class ComposerInternals {
    final FrameState frameState = new FrameState();
    GroupScope currentGroup;
    int[] offsets;
    MutableIntObjectMap slots;
    Function2 content;

    void run(Object a, Object b) {
        content.invoke(a, b);
    }
}

// k6
final class PageSpec {
    final Function4 pageContent;
    final Function1 key;
    final int pageCount;

    PageSpec(Function4 pageContent, Function1 key, int pageCount) {
        this.pageContent = pageContent;
        this.key = key;
        this.pageCount = pageCount;
    }
}

// k7
final class LoadRequest {
}

final class LoadContext {
}

interface LoadListener {
}

final class LoaderSettings {
    State contextState;
}

final class Loader {
    LoaderSettings settings;
}

final class RequestEntry {
    final LoadContext context;
    final LoadRequest request;

    RequestEntry(LoadContext context, LoadRequest request) {
        this.context = context;
        this.request = request;
    }
}

final class LoadTask {
    final Loader loader;
    final LoadRequest request;
    final LoadListener listener;
    final RequestEntry entry;

    LoadTask(Loader loader, LoadRequest request, LoadListener listener, RequestEntry entry) {
        this.loader = loader;
        this.request = request;
        this.listener = listener;
        this.entry = entry;
    }
}

// k8
final class NodeKey {
}

final class HostNode {
    MutableScatterMap childMap;
}

final class ChildEntry {
    final HostNode host;
    boolean stale = true;

    ChildEntry(HostNode host) {
        this.host = host;
    }
}

// k10, k12
interface SheetController {
    void hide();
}

final class ScopeRef {
}

interface SheetCallbacks {
    void onDismissed();
}

final class SheetActions {
    static void dismiss(SheetController controller, ScopeRef scope, SheetCallbacks callbacks) {
        controller.hide();
        callbacks.onDismissed();
    }
}

final class SheetJob implements Function2<Object, Object, Object> {
    final SheetState state;

    SheetJob(SheetState state, Continuation completion, byte kind) {
        this.state = state;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return state.expand((Continuation) continuation);
    }
}

// k13
interface LayerOwner {
    void invalidateLayer();
}

final class LayerScope {
    Shape shape;
    boolean clip;
    long size;
    LayoutDirection layoutDirection;
    Density density;
    Outline outline;
}

final class LayerNode {
    static final LayerScope sharedScope = new LayerScope();
    Shape shape;
    boolean clip;
    Rect outlineBounds;
    Rect clipBounds;
    boolean initialized;
    LayerOwner owner;
}

// k14
final class ScrollAnchor {
    int index;
}

final class TimelineState {
    int firstIndex;
    List<StackFrameKey> frames = new ArrayList<>();

    void scrollBy(int amount) {
        firstIndex += amount;
    }

    int indexOf(ScrollAnchor anchor) {
        return anchor.index;
    }
}

final class TimelineSections {
    /** The frames of the writer's groups from the given group on. */
    static List collect(TimelineState writer, Object unused, int group, Object unused2) {
        return new ArrayList<>(writer.frames.subList(Math.min(group, writer.frames.size()), writer.frames.size()));
    }
}

interface PageSource {
    List load(Integer groupOffset);

    boolean hasMore();
}

final class PageResult {
    final List frames;
    final boolean hasMore;

    PageResult(List frames, boolean hasMore) {
        this.frames = frames;
        this.hasMore = hasMore;
    }
}
