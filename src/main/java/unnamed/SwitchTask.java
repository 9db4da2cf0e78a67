/*
 * Packs a kind byte and up to three captured objects into one Function0, so that invoke()
 * dispatches on kind and casts first, second and third to the types that branch expects. Each
 * constructor fixes the kind: the three-source constructor picks 17, the scope constructor picks
 * 5, and the general constructor takes any byte. Callers must therefore pair the byte with
 * arguments of the matching types, or invoke() fails with a ClassCastException. The branches
 * range from small UI reactions and object factories to a full account reset. Most return
 * Unit.INSTANCE, while some return the object they build, the job they launch, TRUE or null.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.collection.MutableIntObjectMap;
import androidx.collection.MutableScatterMap;
import androidx.collection.ScatterMapKt;
import androidx.compose.foundation.gestures.BringIntoViewSpec;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.SheetValue;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.graphics.Outline;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.platform.AbstractComposeView;
import androidx.compose.ui.unit.IntRect;
import androidx.compose.ui.unit.IntRectKt;
import androidx.customview.poolingcontainer.PoolingContainer;
import androidx.customview.poolingcontainer.PoolingContainerListener;
import androidx.work.WorkManager;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import se.valredex.trove.photos.App;
import se.valredex.trove.photos.data.TroveDocumentsProvider;

public final class SwitchTask implements Function0 {
    /**
     * Selects the branch in invoke(). Values 0 to 18 each have their own case, and any other
     * value falls to the default branch.
     */
    public final byte kind;
    /**
     * The three captured values are typed only by the branch that reads them, and each branch
     * casts them by position, so their order matters.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public SwitchTask(Function0 first, Function0 second, Function1 third) {
        this.kind = (byte) 17;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public SwitchTask(Object obj, Object obj2, Object obj3, byte b) {
        this.kind = b;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    /**
     * Always selects kind 5, the branch that runs the composer under the given frame owner and
     * group.
     */
    public SwitchTask(ComposerInternals composer, FrameOwner frameOwner, GroupScope groupScope, Token token) {
        this.kind = (byte) 5;
        this.first = composer;
        this.second = frameOwner;
        this.third = groupScope;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                Trigger trigger = (Trigger) this.first;
                StateBox stateBox = (StateBox) this.second;
                Counter counter = (Counter) this.third;
                trigger.fire();
                // The counter keeps a 4-bit tag in bits 27 to 30, and that tag is compared with
                // the handle taken from counter.
                AtomicInteger state = (TaggedCounter) stateBox.state;
                int handle = counter.value;
                int current;
                // decrement only while the 4-bit tag at bit 27 matches the handle
                do {
                    // Re-reads the value on every pass. When the tag differs, compareAndSet writes
                    // the same value back, so the loop repeats only if another thread changed it
                    // in between. For example, (3 << 27) + 5 with handle 3 becomes (3 << 27) + 4,
                    // while handle 2 leaves it as it is.
                    current = state.get();
                } while (!state.compareAndSet(current, (current >>> 27 & 0xf) == handle ? current - 1 : current));
                return Unit.INSTANCE;
            }
            case 1: {
                Toggle toggle = (Toggle) this.first;
                CoroutineScope scope = (CoroutineScope) this.second;
                MutableState visible = (MutableState) this.third;
                // Nothing happens while the toggle is off. When it is on, a ToggleJob is launched
                // in scope and visible is set to false at once, without waiting for the job.
                if (toggle.isOn()) {
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ToggleJob(toggle, null, (byte) 1));
                    visible.setValue(false);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                ViewRequestNode requestNode = (ViewRequestNode) this.first;
                // A null from requestBounds makes this branch return null without touching the
                // container.
                Rect bounds = ViewRequestNode.requestBounds(requestNode, (LayoutCoordinates) this.second, (Function0) this.third);
                if (bounds != null) {
                    ScrollContainerNode container = requestNode.container;
                    // A viewport size equal to the packed value -1 only produces a warning. The
                    // offset is still computed from the container's current size.
                    if (PackedLongs.equal(container.viewportSize, -1L)) {
                        Warnings.report("Expected BringIntoViewRequester to not be used before parents are placed.");
                    }
                    // flipping both packed sign bits negates the offset
                    return SwitchTaskFacades.translate(bounds, container.offsetFor(bounds, container.currentSize(), 0L) ^ 0x8000000080000000L);
                }
                return null;
            }
            case 3: {
                ListPresenter presenter = (ListPresenter) this.first;
                ItemSource itemSource = (ItemSource) this.second;
                RowHolder rowHolder = (RowHolder) this.third;
                ListBuilder listBuilder = presenter.builder;
                listBuilder.getClass();
                // The list is built for the row model's key from the items itemSource holds at the
                // moment of the call.
                return listBuilder.build(rowHolder.model.key, itemSource.items());
            }
            case 4: {
                ScrollContainerNode container = (ScrollContainerNode) this.first;
                ResultRef resultRef = (ResultRef) this.second;
                BringIntoViewSpec scrollSpec = (BringIntoViewSpec) this.third;
                // Requests are taken from the end of the queue. Each one whose bounds are null or
                // pass isVisible is removed and its continuation is resumed with Unit. The loop
                // stops at the first request that is not visible, or when the queue is empty, and
                // earlier requests stay queued.
                RequestQueue queue = container.requests;
                while (true) {
                    MutableVector items = queue.items;
                    int size = items.getSize();
                    if (size == 0) {
                        break;
                    }
                    if (size == 0) {
                        Failures.raise("MutableVector is empty.");
                        return null;
                    }
                    size--;
                    Rect requested = (Rect) ((BoundsRequest) items.getContent()[size]).bounds.invoke();
                    boolean visible;
                    if (requested == null) {
                        visible = true;
                    } else {
                        visible = ScrollContainerNode.isVisible(container, requested, 0L, 0L, 3);
                    }
                    if (!visible) {
                        break;
                    }
                    MutableVector remaining = queue.items;
                    ((BoundsRequest) remaining.removeAt(remaining.getSize() - 1)).continuation.resumeWith(Unit.INSTANCE);
                }
                // pendingFocus is cleared only once the focused bounds exist and pass the same
                // visibility check. Otherwise it stays set for a later pass.
                if (container.pendingFocus) {
                    Rect focused = (Rect) container.focusedBounds.invoke();
                    if (focused != null && ScrollContainerNode.isVisible(container, focused, 0L, 0L, 3)) {
                        container.pendingFocus = false;
                    }
                }
                // The delta is computed after the queue has been drained as far as possible, and
                // it is written into resultRef rather than returned.
                resultRef.value = container.computeDelta(scrollSpec, 0L);
                return Unit.INSTANCE;
            }
            case 5: {
                ComposerInternals composer = (ComposerInternals) this.first;
                FrameOwner frameOwner = (FrameOwner) this.second;
                GroupScope groupScope = (GroupScope) this.third;
                // Owner, group, offsets, slots and the active flag are swapped in for the duration
                // of run(). Each is restored in its own finally block, innermost first, so the
                // scope is left exactly as it was found even if run throws.
                FrameState frameState = composer.frameState;
                FrameOwner previousOwner = frameState.owner;
                try {
                    frameState.owner = frameOwner;
                    GroupScope previousGroup = composer.currentGroup;
                    int[] previousOffsets = composer.offsets;
                    MutableIntObjectMap previousSlots = composer.slots;
                    // Offsets and slots are saved before being cleared, so run starts without the
                    // caller's data and that data can be put back afterwards.
                    composer.offsets = null;
                    composer.slots = null;
                    try {
                        composer.currentGroup = groupScope;
                        boolean wasActive = frameState.active;
                        try {
                            frameState.active = false;
                            composer.run(null, null);
                        } finally {
                            frameState.active = wasActive;
                        }
                    } finally {
                        composer.currentGroup = previousGroup;
                        composer.offsets = previousOffsets;
                        composer.slots = previousSlots;
                    }
                } finally {
                    frameState.owner = previousOwner;
                }
                return Unit.INSTANCE;
            }
            case 6:
                // Both states are read and the third source is evaluated when the PageSpec is
                // built, so it holds values from that moment; the number is truncated with
                // intValue.
                return new PageSpec((Function4) ((MutableState) this.first).getValue(), (Function1) ((MutableState) this.second).getValue(), ((Number) ((Function0) this.third).invoke()).intValue());
            case 7: {
                LoadRequest request = (LoadRequest) ((State) this.first).getValue();
                // The same request goes to the LoadTask and to its RequestEntry, paired with the
                // context currently held in the loader's settings.
                return new LoadTask((Loader) this.second, request, (LoadListener) this.third, new RequestEntry((LoadContext) ((Loader) this.second).settings.contextState.getValue(), request));
            }
            case 8: {
                Function2 runner = (Function2) this.first;
                Pair duo = (Pair) this.second;
                NodeKey nodeKey = (NodeKey) this.third;
                HostNode host = (HostNode) duo.getSecond();
                MutableScatterMap childMap = host.childMap;
                // The child map is created on first use and stored on the host, so later calls
                // share it.
                if (childMap == null) {
                    long[] emptyMetadata = ScatterMapKt.EmptyGroup;
                    childMap = new MutableScatterMap();
                    host.childMap = childMap;
                }
                Object existing = childMap.get(nodeKey);
                // One ChildEntry per key is reused across calls. It is marked not stale every
                // time, before the runner receives it.
                if (existing == null) {
                    existing = new ChildEntry(host);
                    childMap.put(nodeKey, existing);
                }
                ChildEntry entry = (ChildEntry) existing;
                entry.stale = false;
                runner.invoke(entry, nodeKey);
                return Unit.INSTANCE;
            }
            case 9: {
                Context context = (Context) this.first;
                StorageInfo storageInfo = (StorageInfo) this.second;
                ((MutableState) this.third).setValue(false);
                long currentTimeMillis = System.currentTimeMillis();
                SharedPreferences sharedPreferences = (SharedPreferences) AppContexts.getApp(context).getSettings().delegate;
                // snooze the low-storage warning for three days
                sharedPreferences.edit().putLong("low_storage_snoozed_until", currentTimeMillis + 259200000).apply();
                // Records the free bytes at snooze time next to the deadline. The two values go
                // through separate edits, each applied asynchronously.
                sharedPreferences.edit().putLong("low_storage_free_at_snooze", storageInfo.freeBytes).apply();
                return Unit.INSTANCE;
            }
            case 10:
                SheetActions.dismiss((SheetController) this.first, (ScopeRef) this.second, (SheetCallbacks) this.third);
                return Unit.INSTANCE;
            case 11: {
                PhotoActionHandler photoActionHandler = (PhotoActionHandler) this.first;
                ArrayList arrayList = (ArrayList) this.second;
                // Returns the launched job rather than Unit, so the caller holds a handle to the
                // batch work.
                return BuildersKt.launch(photoActionHandler.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BatchJob(photoActionHandler, arrayList, (Function0) this.third, null));
            }
            case 12: {
                SheetState sheetState = (SheetState) this.first;
                CoroutineScope scope = (CoroutineScope) this.second;
                SheetState targetState = (SheetState) this.third;
                // The SheetJob is launched only when the drag anchors accept Expanded. Either way,
                // the branch returns TRUE.
                if (sheetState.getHasExpandedState()) {
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SheetJob(targetState, null, (byte) 6));
                }
                return Boolean.TRUE;
            }
            case 13: {
                Function1 configure = (Function1) this.first;
                LayerNode layerNode = (LayerNode) this.second;
                Ref.BooleanRef outlineChanged = (Ref.BooleanRef) this.third;
                // configure writes into the shared LayerScope, and the node's stored shape, clip
                // and outline bounds are then compared with what it wrote.
                LayerScope layerScope = LayerNode.sharedScope;
                configure.invoke(layerScope);
                boolean sameShape = Intrinsics.areEqual(layerNode.shape, layerScope.shape);
                boolean clipChanged = layerNode.clip != layerScope.clip;
                Outline outline = SwitchTaskFacades.createOutline(layerScope.shape, layerScope.size, layerScope.layoutDirection, layerScope.density);
                layerScope.outline = outline;
                boolean sameOutline = Intrinsics.areEqual(layerNode.outlineBounds, outline != null ? outline.getBounds() : null);
                // The flag reports only whether the outline changed. Shape and clip changes are
                // tracked locally and are not exposed.
                outlineChanged.element = !sameOutline;
                if (!sameShape || clipChanged || !sameOutline) {
                    layerNode.shape = layerScope.shape;
                    layerNode.clip = layerScope.clip;
                    Outline currentOutline = layerScope.outline;
                    Rect outlineBounds = currentOutline != null ? currentOutline.getBounds() : null;
                    // A missing outline is stored as LayerBounds.EMPTY, so this path never leaves
                    // outlineBounds null.
                    if (outlineBounds == null) {
                        outlineBounds = Rect.Companion.getZero();
                    }
                    layerNode.outlineBounds = outlineBounds;
                    Outline latestOutline = layerScope.outline;
                    Rect clipBounds = Rect.Companion.getZero();
                    if (latestOutline != null) {
                        Rect latestBounds = latestOutline.getBounds();
                        if (latestBounds != null) {
                            // Clip bounds are the outline bounds rounded through IntBounds and
                            // turned back into LayerBounds. They stay EMPTY when there is no
                            // outline or it has no bounds.
                            IntRect rounded = IntRectKt.roundToIntRect(latestBounds);
                            clipBounds = new Rect(rounded.getLeft(), rounded.getTop(), rounded.getRight(), rounded.getBottom());
                        }
                    }
                    layerNode.clipBounds = clipBounds;
                    // Invalidation requires a node that is already initialized, so the first pass
                    // never invalidates. After that, it fires when clip toggles, or when clipping
                    // is on and the shape changed.
                    if (layerNode.initialized && (clipChanged || (layerNode.clip && !sameShape))) {
                        layerNode.owner.invalidateLayer();
                    }
                }
                // Set on every pass, including passes where nothing changed.
                layerNode.initialized = true;
                return Unit.INSTANCE;
            }
            case 14: {
                ScrollAnchor anchor = (ScrollAnchor) this.first;
                TimelineState timeline = (TimelineState) this.second;
                PageSource pageSource = (PageSource) this.third;
                if (anchor != null) {
                    // Scrolls by the distance from the current first index to the anchor's index.
                    // For example, an anchor at index 40 with firstIndex 25 scrolls by 15.
                    timeline.scrollBy(timeline.indexOf(anchor) - timeline.firstIndex);
                }
                List sections = TimelineSections.collect(timeline, null, timeline.firstIndex, null);
                StackFrameKey stackFrameKey = (StackFrameKey) CollectionsKt.lastOrNull(sections);
                // The groupOffset of the last collected section is passed to the page source, or
                // null when no sections were collected.
                Integer num = stackFrameKey != null ? stackFrameKey.groupOffset : null;
                List pages = pageSource.load(num);
                // When there is an offset and pages arrived, the first page is replaced by a key
                // with the same groupKey and that offset, so the loaded pages continue the last
                // section. Otherwise the pages are used unchanged.
                List merged = (num == null || pages.isEmpty()) ? pages : CollectionsKt.plus(CollectionsKt.listOf(new StackFrameKey(((StackFrameKey) CollectionsKt.first(pages)).groupKey, null, num)), CollectionsKt.drop(pages, 1));
                // Sections come first, followed by the merged pages, together with whether the
                // source has more.
                return new PageResult(CollectionsKt.plus(sections, merged), pageSource.hasMore());
            }
            case 15: {
                App app = (App) this.first;
                Function0 onDone = (Function0) this.second;
                ((MutableState) this.third).setValue(false);
                // The reset runs in this order. It cancels the backup, watch and periodic work,
                // clears the stored credentials and their key, empties five tables, unsets
                // setup_done and the session, bumps the refresh counter and notifies the documents
                // provider. The callback runs last.
                WorkManager scheduler = WorkManager.getInstance(app);
                scheduler.cancelUniqueWork("backup");
                scheduler.cancelUniqueWork("watch");
                scheduler.cancelUniqueWork("periodic");
                CredentialStore credentialStore = app.credentials;
                // An uninitialized credential store throws here, before any preferences, keys or
                // tables are touched. The scheduled work has already been cancelled by this point.
                if (credentialStore == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("credentials");
                    throw null;
                }
                credentialStore.preferences.edit().clear().apply();
                try {
                    KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                    // The AndroidKeyStore must be loaded before deleteEntry can remove the alias.
                    keyStore.load(null);
                    keyStore.deleteEntry((String) credentialStore.keyAlias);
                } catch (Throwable th2) {
                    // removing the key entry is best-effort
                }
                SQLiteDatabase writableDatabase = app.getDatabase().getWritableDatabase();
                writableDatabase.delete("remote", null, null);
                writableDatabase.delete("backup", null, null);
                writableDatabase.delete("failure", null, null);
                writableDatabase.delete("pending_album", null, null);
                writableDatabase.delete("upload_session", null, null);
                ((SharedPreferences) app.getSettings().delegate).edit().putBoolean("setup_done", false).apply();
                app.sessionState.setValue(null);
                MutableStateFlow refreshCounter = app.refreshCounter;
                // Adding one gives observers of refreshCounter a new value even when nothing else
                // about it changed.
                refreshCounter.setValue(((Number) refreshCounter.getValue()).intValue() + 1);
                Map documentCache = TroveDocumentsProvider.documents;
                AppUtils.refreshDocumentRoots(app);
                // The callback runs only after every cleanup step above has been issued.
                onDone.invoke();
                return Unit.INSTANCE;
            }
            case 16: {
                LinkTarget linkTarget = (LinkTarget) this.first;
                LayoutModifiers.open((Context) this.second, (MutableState) this.third, linkTarget.uri);
                return Unit.INSTANCE;
            }
            case 17: {
                Function0 positionalThreshold = (Function0) this.first;
                Function0 velocityThreshold = (Function0) this.second;
                Function1 confirmValueChange = (Function1) this.third;
                // Every SheetState built by this branch starts Hidden.
                return new SheetState(false, positionalThreshold, velocityThreshold, SheetValue.Hidden, confirmValueChange, false);
            }
            case 18: {
                View view = (AbstractComposeView) this.first;
                View.OnAttachStateChangeListener attachListener = (View.OnAttachStateChangeListener) this.second;
                PoolingContainerListener viewListener = (PoolingContainerListener) this.third;
                // Both registrations are removed from the view, so neither listener receives
                // further callbacks from it.
                view.removeOnAttachStateChangeListener(attachListener);
                PoolingContainer.removePoolingContainerListener(view, viewListener);
                return Unit.INSTANCE;
            }
            default: {
                Function1 onOpen = (Function1) this.first;
                MediaItem mediaItem = (MediaItem) this.second;
                PhotoActionHandler photoActionHandler2 = (PhotoActionHandler) this.third;
                // onOpen is used only when it is non-null and the item's MIME type, lower-cased
                // with Locale.ROOT so letter case does not matter, is in SUPPORTED_MIME_TYPES.
                // Every other item goes to the photo action handler.
                if (onOpen != null) {
                    Set set = ImageFileUtils.SUPPORTED_MIME_TYPES;
                    String str = mediaItem.local != null ? mediaItem.local.mime : null;
                    Iterable iterable = (Iterable) ImageFileUtils.SUPPORTED_MIME_TYPES;
                    String lowerCase = null;
                    if (str != null) {
                        lowerCase = str.toLowerCase(Locale.ROOT);
                        lowerCase.getClass();
                    }
                    if (CollectionsKt.contains(iterable, lowerCase)) {
                        onOpen.invoke(mediaItem);
                        return Unit.INSTANCE;
                    }
                }
                photoActionHandler2.editPhoto(mediaItem);
                return Unit.INSTANCE;
            }
        }
    }
}
