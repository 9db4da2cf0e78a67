/*
 * Builds a photo library screen from composable functions: a grid of media under month headers,
 * tiles with type and backup badges, a fast scroller, a backup status line, a day card and a
 * delete confirmation. photosScreen collects the screen state's flows and keeps the selection and
 * the pending dialog lists in remembered state. It passes them to the top bar, the grid content
 * and the dialogs, and deleteConfirmDialog is shown only while the remembered delete list is
 * non-null. Every composable follows one sequence: start a restart group, fold parameter change
 * checks into a dirty mask, run or skip the body, then attach a restart lambda that calls the
 * function again with the same arguments. thumbnailModel picks each tile's image source and
 * prefers the local file over the remote copy.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.foundation.gestures.DraggableKt;
import androidx.compose.foundation.gestures.DraggableState;
import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxWithConstraintsKt;
import androidx.compose.foundation.layout.OffsetKt;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.foundation.lazy.grid.LazyGridStateKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.PrimitiveSnapshotStateKt;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.SolidColor;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.Density;
import androidx.activity.compose.BackHandlerKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.internal.ProgressionUtilKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.math.MathKt;
import kotlin.text.StringsKt;
import androidx.compose.runtime.ScopeUpdateScope;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import android.content.Context;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import se.valredex.trove.photos.App;

public abstract class PhotoComposablesKt {

    /**
     * The span values 2, 3, 4, 6 and 8, in ascending order.
     */
    public static final List SPAN_CHOICES = CollectionsKt.listOf(new Integer[]{2, 3, 4, 6, 8});

    /**
     * Formats a time as the full stand-alone month name followed by the year. photoGrid uses the
     * formatted text both as the header title and as the equality key that decides where a new
     * header starts, so two items share a header only if they format identically.
     */
    public static final DateTimeFormatter MONTH_YEAR_FORMAT =
            DateTimeFormatter.ofPattern("LLLL yyyy");

    /**
     * Confirms deletion of a MediaItem list and names where the copies live. Dirty bit pairs
     * record per parameter whether it changed (4 for the list, 256 for onConfirm) or not (2, 128),
     * and bit 8 of i selects instance comparison for the list. onDismiss is never compared here,
     * so its slot keeps whatever the caller passed in i. The body is skipped only when bit 0 is
     * clear and the three slots all hold the unchanged codes 2, 16 and 128, that is (dirty & 0x93)
     * == 0x92.
     */
    public static final void deleteConfirmDialog(List list, Function0 onDismiss, Function0 onConfirm, Composer composer, int i) {
        composer.startRestartGroup(-347777726);
        int dirty = i | (((i & 8) == 0 ? composer.changed(list) : composer.changedInstance(list)) ? 4 : 2)
                | (composer.changedInstance(onConfirm) ? 256 : 128);
        if (composer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            // Count the selected items stored on the phone and in the cloud
            int localCount = 0;
            // Counts items that have a local file. An item with both a local and a remote file is
            // counted by both loops.
            Iterator localCounter = list.iterator();
            while (localCounter.hasNext()) {
                Object obj = localCounter.next();
                MediaItem it = (MediaItem) obj;
                if (it.local != null) {
                    localCount++;
                    // Guards against the count wrapping past Integer.MAX_VALUE. The helper throws,
                    // so the following throw null is never reached.
                    if (localCount < 0) {
                        CollectionsKt.throwCountOverflow();
                        throw null;
                    }
                }
            }
            // A second pass counts items with a remote file the same way. Despite its name,
            // localCount2 holds the remote count.
            int localCount2 = 0;
            Iterator cloudCounter = list.iterator();
            while (cloudCounter.hasNext()) {
                Object obj = cloudCounter.next();
                MediaItem it = (MediaItem) obj;
                if (it.remote != null) {
                    localCount2++;
                    if (localCount2 < 0) {
                        CollectionsKt.throwCountOverflow();
                        throw null;
                    }
                }
            }
            // Two local-only items give 2 and 0, which selects the phone-only label. One item with
            // both files gives 1 and 1, which selects the combined label. With zero local items
            // the cloud label is always chosen, even when the remote count is also zero, as for an
            // empty list.
            String displayedCount = localCount > 0
                    ? (localCount2 > 0 ? "this phone and Trove" : "this phone")
                    : "Trove";

            // onDismiss is passed both as the first argument and, wrapped, as a button slot, and
            // onConfirm is wrapped as the other button slot. The list and the location text become
            // two further content slots, and the remaining numbers are flag arguments passed
            // through unchanged.
            PhotoScaffold.show(onDismiss,
                    ComposeLambdas.composableLambda(-449462902, new ActionLambda(onConfirm, (byte) 14), composer),
                    null,
                    ComposeLambdas.composableLambda(-1731635188, new ActionLambda(onDismiss, (byte) 15), composer),
                    ComposeLambdas.composableLambda(1281159822, new PhotoListLambda(list, (byte) 2), composer),
                    ComposeLambdas.composableLambda(640073679, new TextLambda(displayedCount, (byte) 9), composer),
                    null,
                    0L,
                    0L,
                    0L,
                    0L,
                    null,
                    composer,
                    1772598, 0,
                    16276);
        } else {
            // Nothing relevant changed since the last run, so the previous output is kept.
            composer.skipToGroupEnd();
        }

        // A null scope means nothing read here can trigger a rerun. Otherwise the scope gets a
        // lambda that calls this function again with the same list, callbacks and original flags.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new SelectionBarLambda(list, onDismiss, onConfirm, i));
        }
    }

    /**
     * Draws a draggable scrollbar with a thumb and, while dragging, a month label for a list of
     * grid rows. Progress in 0..1 comes from index when idle and from the remembered drag value
     * while dragging, and the drag lambda receives onScrollTo for reporting positions. Four slots
     * use the codes 4/2, 32/16, 256/128 and 2048/1024, and the body is skipped only when all four
     * hold the unchanged code, that is (dirty & 0x493) == 0x492.
     */
    public static final void fastScroller(List list, int index, float height, Function1 onScrollTo, Composer composer, int changed) {
        composer.startRestartGroup(1889164703);
        int dirty = changed | (composer.changed(list) ? 4 : 2) | (composer.changed(index) ? 32 : 16) | (composer.changed(height) ? 256 : 128)
                | (composer.changedInstance(onScrollTo) ? 2048 : 1024);
        ScopeUpdateScope scope;
        ScrubberLambda restart;
        if (composer.shouldExecute((dirty & 0x493) != 1170, dirty & 1)) {
            // Short lists get no scroller
            if (list.size() < 200) {
                scope = composer.endRestartGroup();
                if (scope != null) {
                    restart = new ScrubberLambda(list, index, height, onScrollTo, changed, (byte) 0);
                    scope.updateScope(restart);
                    return;
                }
                return;
            }

            Density currentDensity = (Density) composer.consume(CompositionLocalsKt.getLocalDensity());
            // The rail is the height minus the 48 used by the thumb, converted to pixels; for
            // example, height 248 at density 2 gives 400 px. Heights at or below 48 would give
            // zero or negative extents, so the value is floored at 1.
            float railExtent = currentDensity.getDensity() * (height - 48.0F);
            if (railExtent < 1.0F) {
                railExtent = 1.0F;
            }

            // Remembered once per call site: a flag for whether a drag is in progress, created
            // false.
            Object rememberedValue0 = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (rememberedValue0 == empty) {
                rememberedValue0 = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(rememberedValue0);
            }
            MutableState booleanState0 = (MutableState) rememberedValue0;
            // Remembered drag position holder, starting at 0. The drag lambdas get it, and its
            // value replaces the index-derived progress while the flag is set.
            Object rememberedValue2 = composer.rememberedValue();
            if (rememberedValue2 == empty) {
                rememberedValue2 = PrimitiveSnapshotStateKt.mutableFloatStateOf(0.0F);
                composer.updateRememberedValue(rememberedValue2);
            }
            MutableFloatState floatHolder0 = (MutableFloatState) rememberedValue2;

            float progress;
            // While dragging, the thumb follows the remembered drag value, not the list position;
            // otherwise it follows index.
            if ((Boolean) booleanState0.getValue()) {
                progress = floatHolder0.getFloatValue();
            } else {
                // With 501 rows and index 250, last is 500 and progress is 0.5. A one-row list
                // gives last 0, which is raised to 1 so the division is never by zero.
                int last = list.size() - 1;
                progress = (float) index / (last < 1 ? 1 : last);
            }

            // Maps progress back to a row: 501 rows at progress 0.5 give round(500 * 0.5) = 250.
            // The clamp keeps rounding error and out-of-range drag values inside 0..size-1.
            int current = RangesKt.coerceIn(MathKt.roundToInt((list.size() - 1) * progress), 0, list.size() - 1);
            boolean currentChanged = composer.changed(current);
            int listBits = dirty & 0xe;
            // The month label is searched again when the row under the thumb changes or the list
            // slot holds the changed code 4. Otherwise the remembered title is reused.
            boolean labelKeyChanged = currentChanged | listBits == 4;
            Object rememberedValue3 = composer.rememberedValue();
            if (labelKeyChanged || rememberedValue3 == empty) {
                // Find the nearest month header at or above the current position
                int lastIndex = ProgressionUtilKt.getProgressionLastElement(current, 0, -1);
                IntIterator headerSearch = IntProgression.Companion.fromClosedRange(current, lastIndex, -1).iterator();
                while (true) {
                    if (headerSearch.hasNext()) {
                        Object row = list.get(headerSearch.nextInt());
                        HeaderItem header;
                        if (row instanceof HeaderItem) {
                            header = (HeaderItem) row;
                        } else {
                            header = null;
                        }
                        String title;
                        if (header != null) {
                            title = header.title;
                        } else {
                            title = null;
                        }
                        if (title == null) {
                            continue;
                        }
                        rememberedValue3 = title;
                    } else {
                        // No header at or above current: the label stays null and no bubble is
                        // drawn.
                        rememberedValue3 = null;
                    }
                    // Both outcomes are stored, so a null title is remembered too and is not
                    // searched again until a key changes.
                    composer.updateRememberedValue(rememberedValue3);
                    break;
                }
            }
            String a = (String) rememberedValue3;

            Modifier c = ModifierFactory.FILL_MAX_SIZE;

            Alignment i5 = Alignment.Companion.getTopStart();
            // The outer box fills the area with top-start alignment. Node emission below keeps a
            // fixed order: create or reuse the node, then set the measure policy, locals, key hash
            // and modifier.
            MeasurePolicy measurePolicy0 = BoxKt.maybeCachedBoxMeasurePolicy(i5, false);
            int value = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap compositionLocalMap1 = composer.getCurrentCompositionLocalMap();
            Modifier i6 = ComposedModifierKt.materializeModifier(composer, c);

            composer.startReusableNode();
            boolean inserting = composer.getInserting();
            Function0 constructor = ComposeUiNode.Companion.getConstructor();
            // A node is created only on first insertion. On later runs the existing node is reused
            // and only the setters update it.
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Function2 h = ComposeUiNode.Companion.getSetMeasurePolicy();
            NodeUpdater.set(h, composer, measurePolicy0);

            Function2 h2 = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            NodeUpdater.set(h2, composer, compositionLocalMap1);

            Integer boxedHash = value;
            Function2 h3 = ComposeUiNode.Companion.getSetCompositeKeyHash();
            NodeUpdater.set(h3, composer, boxedHash);
            NodeUpdater.syncKeyHash(composer);

            Function2 h4 = ComposeUiNode.Companion.getSetModifier();
            NodeUpdater.set(h4, composer, i6);

            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            Alignment topEnd = Alignment.Companion.getTopEnd();
            Modifier.Companion companion = Modifier.Companion;
            // The 32-wide track is pinned to the top-end corner and spans the full height.
            Modifier rememberedValue4 = ModifierFactory.width(boxScope.align(companion, topEnd), 32.0F).then(ModifierFactory.FILL_MAX_HEIGHT);

            // The drag lambda depends on the rail extent, onScrollTo (slot code 2048 means
            // changed) and the list, so it is rebuilt when any of them changes. trackHeight
            // carries the same extent into the thumb and label offsets.
            boolean shouldExecute6 = composer.changed(railExtent) | (dirty & 0x1c00) == 2048 | listBits == 4;
            Object rememberedValue5 = composer.rememberedValue();
            float trackHeight;
            if (!shouldExecute6 && rememberedValue5 != empty) {
                trackHeight = railExtent;
            } else {
                rememberedValue5 = new DragLambda(trackHeight = railExtent, onScrollTo, list, floatHolder0, (byte) 2);
                composer.updateRememberedValue(rememberedValue5);
            }
            Function1 f3 = (Function1) rememberedValue5;
            Orientation orientation = Orientation.Vertical;
            // The drag state below is created only once, so it reaches the drag lambda through
            // this updated-state holder instead of capturing f3. Without the holder, a lambda
            // rebuilt for a new list or extent would never be called.
            State latestOnDrag = SnapshotStateKt.rememberUpdatedState(f3, composer, 0);
            Object rememberedValue6 = composer.rememberedValue();
            if (rememberedValue6 == empty) {
                DragDeltaLambda onDelta = new DragDeltaLambda(latestOnDrag, (byte) 4);
                DraggableState dragStateImpl = DraggableKt.DraggableState(onDelta);
                composer.updateRememberedValue(dragStateImpl);
                rememberedValue6 = dragStateImpl;
            }
            DraggableState dragState = (DraggableState) rememberedValue6;
            // The drag-start handler captures the current progress together with the flag and the
            // drag holder. It is rebuilt whenever progress changes, so a drag starts from the
            // progress currently shown.
            boolean progressChanged = composer.changed(progress);
            Object rememberedValue7 = composer.rememberedValue();
            if (progressChanged || rememberedValue7 == empty) {
                rememberedValue7 = new DragStartLambda(progress, booleanState0, floatHolder0, null);
                composer.updateRememberedValue(rememberedValue7);
            }
            Function3 onDragStarted = (Function3) rememberedValue7;
            Object rememberedValue9 = composer.rememberedValue();
            if (rememberedValue9 == empty) {
                // The stop handler gets only the dragging flag, so it is created once.
                rememberedValue9 = new DragStopLambda(booleanState0, null);
                composer.updateRememberedValue(rememberedValue9);
            }
            // Attaches drag handling, with the remembered state and the start and stop handlers,
            // to the track modifier.
            Modifier draggableTrack = DraggableKt.draggable(rememberedValue4, dragState, orientation, true, null, false, onDragStarted,
                    (Function3) rememberedValue9, false);

            MeasurePolicy measurePolicy1 = BoxKt.maybeCachedBoxMeasurePolicy(i5, false);
            int hashCode = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap pe = composer.getCurrentCompositionLocalMap();
            Modifier i11 = ComposedModifierKt.materializeModifier(composer, draggableTrack);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            // A second box node for the track, emitted with the same setter order as the outer
            // box.
            NodeUpdater.set(h, composer, measurePolicy1);
            NodeUpdater.set(h2, composer, pe);
            NodeUpdater.setKeyHash(hashCode, composer, h3, composer);
            NodeUpdater.set(h4, composer, i11);

            // The thumb offset lambda is keyed on progress and track height, so the thumb moves
            // when either changes.
            boolean progressKey = composer.changed(progress) | composer.changed(trackHeight);
            Object rememberedValue8 = composer.rememberedValue();
            if (progressKey || rememberedValue8 == empty) {
                rememberedValue8 = new TrackDecorLambda(progress, trackHeight, (byte) 1);
                composer.updateRememberedValue(rememberedValue8);
            }
            // The thumb is a 6 by 48 bar with 4 of end padding, aligned top-end before the offset
            // is applied.
            Modifier thumb = ModifierFactory.height(ModifierFactory.width(LayoutModifiers.paddingEdges(
                    boxScope.align(OffsetKt.offset(companion, (Function1) rememberedValue8), topEnd),
                    0.0F, 0.0F, 4.0F, 0.0F, 11), 6.0F), 48.0F);

            CompositionLocal lfcVar2 = LocalColorScheme.LOCAL;
            long j3 = ((AppColorScheme) composer.consume(lfcVar2)).primary;
            // Primary color at full opacity while dragging and at 0.6 when idle, with corners
            // rounded by 3.
            BoxKt.Box(ComposeHelpers.background(thumb,
                    DefaultStyle.withAlpha(((Boolean) booleanState0.getValue()).booleanValue() ? 1.0F : 0.6F, j3),
                    ShapeFactory.rounded(3.0F)), composer, 0);
            // Closes the track node. The outer box stays open so the label can be placed in it.
            composer.endNode();

            // While dragging, show the month of the current position beside the thumb
            if ((Boolean) booleanState0.getValue() && a != null) {
                // Each branch opens its own replaceable group with a distinct key, including the
                // empty else, so the slot layout stays consistent when the label appears or
                // disappears.
                composer.startReplaceGroup(1318026158);
                RoundedCornerShape a4 = ShapeFactory.rounded(16.0F);
                long j4 = ((AppColorScheme) composer.consume(lfcVar2)).primary;
                Modifier i16 = boxScope.align(companion, topEnd);

                // ThumbLabelLambda receives density, progress and track height, so it is rebuilt
                // when any of the three changes.
                boolean thumbKey = composer.changed(currentDensity) | composer.changed(progress) | composer.changed(trackHeight);
                Object rememberedValue10 = composer.rememberedValue();
                if (thumbKey || rememberedValue10 == empty) {
                    rememberedValue10 = new ThumbLabelLambda(currentDensity, progress, trackHeight);
                    composer.updateRememberedValue(rememberedValue10);
                }
                SurfaceKt.surface(OffsetKt.offset(i16, (Function1) rememberedValue10), a4, j4, 0L, 0.0F, 0.0F,
                        ComposeLambdas.composableLambda(-1769112997, new TextLambda(a, (byte) 10), composer),
                        composer, 12582912, 120);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1318481021);
                composer.endReplaceGroup();
            }

            // Closes the outer box node.
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }

        scope = composer.endRestartGroup();
        if (scope == null) {
            return;
        }
        // Same restart arguments as the short-list path, with a different byte tag.
        restart = new ScrubberLambda(list, index, height, onScrollTo, changed, (byte) 1);
        scope.updateScope(restart);
    }

    /**
     * Turns the media list into grid rows with month headers, remembers the list state and a
     * coroutine scope, and lays out the grid inside a constraints box. list, set and onOpen are
     * always compared. onToggle is compared only when its slot in i is empty (i & 0xc00 == 0);
     * otherwise the caller's bits are kept. onSettled uses the codes 16384/8192.
     */
    public static final void photoGrid(List list, Set set, Function2 onOpen, Function1 onToggle, Function0 onSettled, Composer composer, int i) {
        composer.startRestartGroup(-1192494184);
        int dirty0 = (composer.changed(list) ? 4 : 2) | i | (composer.changed(set) ? 32 : 16) | (composer.changedInstance(onOpen) ? 256 : 128);
        int dirty = ((i & 0xc00) == 0 ? dirty0 | (composer.changedInstance(onToggle) ? 2048 : 1024) : dirty0)
                | (composer.changedInstance(onSettled) ? 16384 : 8192);
        if (composer.shouldExecute((dirty & 0x2493) != 9362, dirty & 1)) {
            App app = AppContexts.getApp((Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext()));
            // 1 when the list slot holds the changed code 4; only then, or on the first run, are
            // the rows rebuilt. A change to set alone reuses the remembered rows.
            int listChanged = (dirty & 0xe) != 4 ? 0 : 1;
            Object rememberedValue = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (listChanged != 0 || rememberedValue == empty) {
                // Interleave a month header before each new month
                int size = list.size();
                // The capacity leaves room for headers: 400 items give 400/20 + 400 + 1 = 421
                // slots.
                ArrayList items = new ArrayList<>(list.size() / 20 + size + 1);
                rememberedValue = items;
                Iterator iterator = list.iterator();
                int itemIndex = 0;
                String previousGroup = null;
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    int i5 = itemIndex + 1;
                    // Index overflow guard. It throws before a negative index could be stored.
                    if (itemIndex < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    MediaItem item = (MediaItem) next;
                    // Month grouping uses the device's default zone, so an item taken near a month
                    // boundary can fall into different months on devices set to different zones.
                    ZonedDateTime time = Instant.ofEpochMilli(item.getTimestamp()).atZone(ZoneId.systemDefault());
                    String group = MONTH_YEAR_FORMAT.format(time);
                    // Input order is kept, and a header is added whenever the month differs from
                    // the previous item's. Items in months A, A, B, A give the headers A, B, A.
                    // The first item always gets a header because previousGroup starts null.
                    if (!group.equals(previousGroup)) {
                        // The header key is the month text prefixed with "h".
                        String key = "h".concat(group);
                        items.add(new HeaderItem(group, key));
                        previousGroup = group;
                    }
                    // PhotoItem keeps the item's index in the original list, which differs from
                    // its row position once headers are interleaved. For example, the first item
                    // sits in row 1 but keeps index 0.
                    items.add(new PhotoItem(item, itemIndex));
                    itemIndex = i5;
                }
                composer.updateRememberedValue(rememberedValue);
            }

            List list2 = (List) rememberedValue;
            LazyGridState listState1 = LazyGridStateKt.rememberLazyGridState(0, 0, composer, 0, 3);
            Object a2 = composer.rememberedValue();
            if (a2 == empty) {
                // The coroutine scope is created once per call site and handed to the grid lambda.
                a2 = EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, composer);
                composer.updateRememberedValue(a2);
            }
            CoroutineScope coroutineScope0 = (CoroutineScope) a2;

            // The effect lambda is rebuilt when onSettled changes (code 16384), when the rows
            // change by identity, or when a new list state appears.
            boolean shouldExecute3 = (dirty & 0xe000) == 16384 | composer.changedInstance(list2) | composer.changed(listState1);
            Object rememberedValue3 = composer.rememberedValue();
            if (shouldExecute3 || rememberedValue3 == empty) {
                rememberedValue3 = new ListEffectLambda(onSettled, list2, listState1, null);
                composer.updateRememberedValue(rememberedValue3);
            }
            // Keyed on a constant marker, not on the rows. Changing inputs only replace the
            // remembered lambda.
            EffectsKt.LaunchedEffect(Unit.INSTANCE, (Function2) rememberedValue3, composer, 0);

            // The grid lambda receives the list state, app, scope, rows, set, onToggle and onOpen.
            BoxWithConstraintsKt.BoxWithConstraints(ModifierFactory.FILL_MAX_SIZE, null, false,
                    (Function3) ComposeLambdas.composableLambda(-2118482322, new GridLambda(listState1, app, coroutineScope0, list2, set, onToggle, onOpen), composer),
                    composer, 3078, 6);
        } else {
            composer.skipToGroupEnd();
        }

        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new GridWrapperLambda(list, set, onOpen, onToggle, onSettled, i));
        }
    }

    /**
     * Wraps a DayPhotos group in a full-width surface with 8 of padding, corners rounded by 12 and
     * the primary container color. The content lambda receives the day, i and onSelect. The slots
     * use the codes 4/2, 32/16 and 256/128, and the body is skipped only when all three hold the
     * unchanged code.
     */
    public static final void dayPhotosCard(DayPhotos day, int i, Function1 onSelect, Composer composer, int i2) {
        composer.startRestartGroup(261941673);
        int dirty = (composer.changed(day) ? 4 : 2) | i2 | (composer.changed(i) ? 32 : 16) | (composer.changedInstance(onSelect) ? 256 : 128);
        if (composer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            long color = ((AppColorScheme) composer.consume(LocalColorScheme.LOCAL)).primaryContainer;
            SurfaceKt.surface(LayoutModifiers.padding(ModifierFactory.FILL_MAX_WIDTH, 8.0F), ShapeFactory.rounded(12.0F), color,
                    0L, 0.0F, 0.0F,
                    ComposeLambdas.composableLambda(1584155908, new DayPhotosLambda(day, i, onSelect), composer),
                    composer, 12582918, 120);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart uses the DayPhotosLambda constructor that also takes the i2 flags, not
            // the three-argument content form above.
            scope.updateScope(new DayPhotosLambda(day, i, onSelect, i2));
        }
    }

    /**
     * Picks one status line from the backup progress, pendingCount and paused, and draws it in the small body
     * style. An error message wins over every other case, and only then is the error color used;
     * all other lines use the on-surface-variant color.
     */
    public static final void backupStatusText(BackupStatus backupProgress, int pendingCount, boolean paused, Composer composer, int changed) {
        composer.startRestartGroup(2064044344);
        int dirty = changed | (composer.changed(backupProgress) ? 4 : 2) | (composer.changed(pendingCount) ? 32 : 16) | (composer.changed(paused) ? 256 : 128);
        if (composer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            String countLabel = backupProgress.error;
            // Without an error, the cases are tried in this order: running; then paused together with a
            // positive pendingCount; then the Wi-Fi waiting count; then a positive pendingCount alone; then the all-done
            // message.
            if (countLabel == null) {
                if (backupProgress.running) {
                    int total = backupProgress.total;
                    if (total > 0) {
                        // done counts finished items, so the item in progress is done + 1. With
                        // done 3, total 10 and current "a.jpg" the text is "Backing up 4 of 10 ·
                        // a.jpg", and a null current drops the suffix.
                        int x3 = backupProgress.done + 1;
                        String name = backupProgress.current;
                        countLabel = "Backing up " + x3 + " of " + total
                                + (name != null ? " \u00b7 ".concat(name) : "");
                    } else {
                        // A running backup with a total of 0 or less shows the checking message
                        // instead of a count.
                        countLabel = "Checking for new photos\u2026";
                    }
                } else if (paused && pendingCount > 0) {
                    // Reached only when paused is true and pendingCount is positive. When pendingCount is zero, control falls
                    // through to the later cases.
                    countLabel = "Backup paused \u00b7 " + pendingCount + " not backed up";
                } else {
                    int waiting = backupProgress.waiting;
                    if (waiting > 0) {
                        // Waiting items take priority over pendingCount: waiting 2 with pendingCount 5 shows only the
                        // Wi-Fi message.
                        countLabel = waiting + " waiting for Wi-Fi";
                    } else if (pendingCount > 0) {
                        countLabel = pendingCount + " not backed up yet";
                    } else {
                        countLabel = "Everything is backed up";
                    }
                }
            }
            TextStyle style = Themes.typography(composer).bodySmall;
            long textColor;
            if (backupProgress.error != null) {
                // The two color lookups sit in groups with different keys, and the single end call
                // after the branch closes whichever was opened.
                composer.startReplaceGroup(-728255171);
                textColor = ((AppColorScheme) composer.consume(LocalColorScheme.LOCAL)).error;
            } else {
                composer.startReplaceGroup(-728253976);
                textColor = ((AppColorScheme) composer.consume(LocalColorScheme.LOCAL)).onSurfaceVariant;
            }
            composer.endReplaceGroup();
            // Padded 16 horizontally and 4 vertically.
            MessageDisplay.text(countLabel, LayoutModifiers.paddingSymmetric(Modifier.Companion, 16.0F, 4.0F), textColor,
                    0L, 0L, 0L, 2, false, 1, 0, style, composer, 48, 24960, 110584);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope invalidation = composer.endRestartGroup();
        if (invalidation != null) {
            invalidation.updateScope(new BackupProgressLambda(backupProgress, pendingCount, paused, changed));
        }
    }

    /**
     * Draws one grid tile: a cropped thumbnail over a surface-variant background, a bottom-end
     * type badge, a top-end backup badge and, when selecting is true, a top-start check icon. Six slots
     * are tracked, and the body is skipped only when bit 0 is clear and all six hold the unchanged
     * code, that is (dirty & 0x12493) == 0x12492.
     */
    public static final void mediaTile(MediaItem media, App app, int size, boolean selected, boolean selecting, Modifier modifier, Composer composer, int i2) {
        Alignment bottomEnd = Alignment.Companion.getBottomEnd();
        composer.startRestartGroup(-39768064);
        int dirty = i2 | (composer.changedInstance(media) ? 4 : 2) | (composer.changedInstance(app) ? 32 : 16) | (composer.changed(size) ? 256 : 128)
                | (composer.changed(selected) ? 2048 : 1024) | (composer.changed(selecting) ? 16384 : 8192) | (composer.changed(modifier) ? 131072 : 65536);
        if (composer.shouldExecute((0x12493 & dirty) != 74898, dirty & 1)) {
            // Clipping to bounds keeps the cropped image and the badges inside the tile.
            Modifier m0 = ClipKt.clipToBounds(modifier);
            CompositionLocal lfcVar = LocalColorScheme.LOCAL;
            Modifier modifier2 = ComposeHelpers.background(m0, ((AppColorScheme) composer.consume(lfcVar)).surfaceVariant,
                    RectangleShapeKt.getRectangleShape());

            Alignment topStart = Alignment.Companion.getTopStart();
            MeasurePolicy measurePolicy0 = BoxKt.maybeCachedBoxMeasurePolicy(topStart, false);
            int bL = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap pe = composer.getCurrentCompositionLocalMap();
            Modifier tileModifier = ComposedModifierKt.materializeModifier(composer, modifier2);

            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }

            NodeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, measurePolicy0);
            NodeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, pe);
            Integer boxedHash = bL;
            NodeUpdater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, boxedHash);
            NodeUpdater.syncKeyHash(composer);
            NodeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer, tileModifier);

            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            // The model may be null when the item has neither a local file nor a cached or
            // resolvable remote copy.
            Object model = thumbnailModel(app, media, size);
            String path = media.name();
            Modifier fillMaxSize = ModifierFactory.FILL_MAX_SIZE;
            Modifier.Companion companion = Modifier.Companion;
            // Selected tiles shrink into rounded corners
            ScreenWidgets.image(model, path,
                    fillMaxSize.then(selected ? ClipKt.clip(LayoutModifiers.padding(companion, 10.0F), ShapeFactory.rounded(8.0F)) : companion),
                    ContentScale.Companion.getCrop(), composer, 1572864, 0);

            // Videos are checked first, so a video whose name ends in .gif still shows the video
            // icon.
            if (media.isVideo()) {
                composer.startReplaceGroup(-597264158);
                ImageVector imageVector0 = VectorFactory.videoIcon();
                long j2 = DefaultStyle.WHITE;
                IconViews.icon(imageVector0, "Video", ModifierFactory.size(LayoutModifiers.padding(boxScope.align(companion, bottomEnd), 4.0F), 18.0F),
                        j2, composer, 3120, 0);
                composer.endReplaceGroup();
            } else if (StringsKt.endsWith(media.name(), ".gif", true)) {
                composer.startReplaceGroup(-597045980);
                long j2 = DefaultStyle.WHITE;
                TextStyle labelStyle = Themes.typography(composer).labelSmall;
                MessageDisplay.text("GIF", LayoutModifiers.paddingSymmetric(ComposeHelpers.background(
                                LayoutModifiers.padding(boxScope.align(companion, bottomEnd), 4.0F), ColorKt.Color(1711276032),
                                ShapeFactory.rounded(4.0F)), 4.0F, 0.0F, 2), j2, 0L,
                        0L, 0L, 0, false, 0, 0, labelStyle, composer, 390, 0, 131064);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-596755448);
                composer.endReplaceGroup();
            }

            // Backup badge priority: a remote-only item first, then a pending upload, then a local
            // item. Any other case gets no badge.
            StorageLocation storageLocation = media.location;
            Pair trackGroup;
            if (storageLocation == StorageLocation.REMOTE) {
                // Each icon is built on first use and stored in a static field, so later tiles
                // reuse the same vector.
                ImageVector imageVector1 = ComposeUtils.cloudIcon;
                if (imageVector1 == null) {
                    ImageVectorBuilder imageVectorA2 = new ImageVectorBuilder("Filled.Cloud", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                    int fillType = DefaultStyle.NON_ZERO;
                    SolidColor res = ComposeHelpers.solidColor(DefaultStyle.BLACK);
                    PathBuilder pathBuilder = new PathBuilder();
                    pathBuilder.moveTo(19.35F, 10.04F);
                    pathBuilder.curveTo(18.67F, 6.59F, 15.64F, 4.0F, 12.0F, 4.0F);
                    pathBuilder.curveTo(9.11F, 4.0F, 6.6F, 5.64F, 5.35F, 8.04F);
                    pathBuilder.curveTo(2.34F, 8.36F, 0.0F, 10.91F, 0.0F, 14.0F);
                    pathBuilder.curveToRelative(0.0F, 3.31F, 2.69F, 6.0F, 6.0F, 6.0F);
                    pathBuilder.horizontalLineToRelative(13.0F);
                    pathBuilder.curveToRelative(2.76F, 0.0F, 5.0F, -2.24F, 5.0F, -5.0F);
                    pathBuilder.curveToRelative(0.0F, -2.64F, -2.05F, -4.78F, -4.65F, -4.96F);
                    pathBuilder.close();
                    ImageVectorBuilder.addPath(imageVectorA2, new ArrayList(pathBuilder.getNodes()), res);
                    imageVector1 = imageVectorA2.build();
                    ComposeUtils.cloudIcon = imageVector1;
                }
                // Pairs the icon with its description text, which are read back as first and
                // second below.
                trackGroup = new Pair(imageVector1, "Only in Trove");
            } else if (media.pendingUpload) {
                ImageVector imageVector2 = LayoutModifiers.cloudUploadIcon;
                if (imageVector2 == null) {
                    ImageVectorBuilder imageVectorA3 = new ImageVectorBuilder("Outlined.CloudUpload", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                    int fillType = DefaultStyle.NON_ZERO;
                    SolidColor solidColor1 = ComposeHelpers.solidColor(DefaultStyle.BLACK);
                    PathBuilder pathBuilder2 = new PathBuilder();
                    pathBuilder2.moveTo(19.35F, 10.04F);
                    pathBuilder2.curveTo(18.67F, 6.59F, 15.64F, 4.0F, 12.0F, 4.0F);
                    pathBuilder2.curveTo(9.11F, 4.0F, 6.6F, 5.64F, 5.35F, 8.04F);
                    pathBuilder2.curveTo(2.34F, 8.36F, 0.0F, 10.91F, 0.0F, 14.0F);
                    pathBuilder2.curveToRelative(0.0F, 3.31F, 2.69F, 6.0F, 6.0F, 6.0F);
                    pathBuilder2.horizontalLineToRelative(13.0F);
                    pathBuilder2.curveToRelative(2.76F, 0.0F, 5.0F, -2.24F, 5.0F, -5.0F);
                    pathBuilder2.curveToRelative(0.0F, -2.64F, -2.05F, -4.78F, -4.65F, -4.96F);
                    pathBuilder2.close();
                    pathBuilder2.moveTo(19.0F, 18.0F);
                    pathBuilder2.horizontalLineTo(6.0F);
                    pathBuilder2.curveToRelative(-2.21F, 0.0F, -4.0F, -1.79F, -4.0F, -4.0F);
                    pathBuilder2.curveToRelative(0.0F, -2.05F, 1.53F, -3.76F, 3.56F, -3.97F);
                    pathBuilder2.lineToRelative(1.07F, -0.11F);
                    pathBuilder2.lineToRelative(0.5F, -0.95F);
                    pathBuilder2.curveTo(8.08F, 7.14F, 9.94F, 6.0F, 12.0F, 6.0F);
                    pathBuilder2.curveToRelative(2.62F, 0.0F, 4.88F, 1.86F, 5.39F, 4.43F);
                    pathBuilder2.lineToRelative(0.3F, 1.5F);
                    pathBuilder2.lineToRelative(1.53F, 0.11F);
                    pathBuilder2.curveToRelative(1.56F, 0.1F, 2.78F, 1.41F, 2.78F, 2.96F);
                    pathBuilder2.curveToRelative(0.0F, 1.65F, -1.35F, 3.0F, -3.0F, 3.0F);
                    pathBuilder2.close();
                    pathBuilder2.moveTo(8.0F, 13.0F);
                    pathBuilder2.horizontalLineToRelative(2.55F);
                    pathBuilder2.verticalLineToRelative(3.0F);
                    pathBuilder2.horizontalLineToRelative(2.9F);
                    pathBuilder2.verticalLineToRelative(-3.0F);
                    pathBuilder2.horizontalLineTo(16.0F);
                    pathBuilder2.lineToRelative(-4.0F, -4.0F);
                    pathBuilder2.close();
                    ImageVectorBuilder.addPath(imageVectorA3, new ArrayList(pathBuilder2.getNodes()), solidColor1);
                    imageVector2 = imageVectorA3.build();
                    LayoutModifiers.cloudUploadIcon = imageVector2;
                }
                trackGroup = new Pair(imageVector2, "Not backed up yet");
            } else if (storageLocation == StorageLocation.LOCAL) {
                ImageVector imageVector3 = ComposeLambdas.cloudOffIcon;
                if (imageVector3 == null) {
                    ImageVectorBuilder imageVectorA = new ImageVectorBuilder("Outlined.CloudOff", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                    int fillType = DefaultStyle.NON_ZERO;
                    SolidColor res = ComposeHelpers.solidColor(DefaultStyle.BLACK);
                    PathBuilder pathBuilder = new PathBuilder();
                    pathBuilder.moveTo(24.0F, 15.0F);
                    pathBuilder.curveToRelative(0.0F, -2.64F, -2.05F, -4.78F, -4.65F, -4.96F);
                    pathBuilder.curveTo(18.67F, 6.59F, 15.64F, 4.0F, 12.0F, 4.0F);
                    pathBuilder.curveToRelative(-1.33F, 0.0F, -2.57F, 0.36F, -3.65F, 0.97F);
                    pathBuilder.lineToRelative(1.49F, 1.49F);
                    pathBuilder.curveTo(10.51F, 6.17F, 11.23F, 6.0F, 12.0F, 6.0F);
                    pathBuilder.curveToRelative(3.04F, 0.0F, 5.5F, 2.46F, 5.5F, 5.5F);
                    pathBuilder.verticalLineToRelative(0.5F);
                    pathBuilder.horizontalLineTo(19.0F);
                    pathBuilder.curveToRelative(1.66F, 0.0F, 3.0F, 1.34F, 3.0F, 3.0F);
                    pathBuilder.curveToRelative(0.0F, 0.99F, -0.48F, 1.85F, -1.21F, 2.4F);
                    pathBuilder.lineToRelative(1.41F, 1.41F);
                    pathBuilder.curveToRelative(1.09F, -0.92F, 1.8F, -2.27F, 1.8F, -3.81F);
                    pathBuilder.close();
                    pathBuilder.moveTo(4.41F, 3.86F);
                    pathBuilder.lineTo(3.0F, 5.27F);
                    pathBuilder.lineToRelative(2.77F, 2.77F);
                    pathBuilder.horizontalLineToRelative(-0.42F);
                    pathBuilder.curveTo(2.34F, 8.36F, 0.0F, 10.91F, 0.0F, 14.0F);
                    pathBuilder.curveToRelative(0.0F, 3.31F, 2.69F, 6.0F, 6.0F, 6.0F);
                    pathBuilder.horizontalLineToRelative(11.73F);
                    pathBuilder.lineToRelative(2.0F, 2.0F);
                    pathBuilder.lineToRelative(1.41F, -1.41F);
                    pathBuilder.lineTo(4.41F, 3.86F);
                    pathBuilder.close();
                    pathBuilder.moveTo(6.0F, 18.0F);
                    pathBuilder.curveToRelative(-2.21F, 0.0F, -4.0F, -1.79F, -4.0F, -4.0F);
                    pathBuilder.reflectiveCurveToRelative(1.79F, -4.0F, 4.0F, -4.0F);
                    pathBuilder.horizontalLineToRelative(1.73F);
                    pathBuilder.lineToRelative(8.0F, 8.0F);
                    pathBuilder.horizontalLineTo(6.0F);
                    pathBuilder.close();
                    ImageVectorBuilder.addPath(imageVectorA, new ArrayList(pathBuilder.getNodes()), res);
                    imageVector3 = imageVectorA.build();
                    ComposeLambdas.cloudOffIcon = imageVector3;
                }
                trackGroup = new Pair(imageVector3, "Not backed up (folder off)");
            } else {
                trackGroup = null;
            }
            // The empty group for the no-badge case mirrors the badge branch's group, so switching
            // between them keeps the group layout consistent.
            if (trackGroup == null) {
                composer.startReplaceGroup(-596404653);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-596404652);
                ImageVector cv = (ImageVector) trackGroup.getFirst();
                String cs = (String) trackGroup.getSecond();
                long e = DefaultStyle.WHITE;
                IconViews.icon(cv, cs, LayoutModifiers.padding(ComposeHelpers.background(ModifierFactory.size(
                                LayoutModifiers.padding(boxScope.align(companion, Alignment.Companion.getTopEnd()), 4.0F), 16.0F),
                                ColorKt.Color(1711276032), RoundedCornerShapeKt.getCircleShape()), 2.0F), e,
                        composer, 3072, 0);
                composer.endReplaceGroup();
            }
            // The check icon appears only when selecting is true. selected then picks the primary color;
            // otherwise a fixed color value is used.
            if (selecting) {
                composer.startReplaceGroup(-596093877);
                ImageVector imageVector4 = CollectionUtils.checkCircleIcon;
                if (imageVector4 == null) {
                    ImageVectorBuilder imageVectorA = new ImageVectorBuilder("Filled.CheckCircle", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                    int fillType = DefaultStyle.NON_ZERO;
                    SolidColor res = ComposeHelpers.solidColor(DefaultStyle.BLACK);
                    PathBuilder pathBuilder = new PathBuilder();
                    pathBuilder.moveTo(12.0F, 2.0F);
                    pathBuilder.curveTo(6.48F, 2.0F, 2.0F, 6.48F, 2.0F, 12.0F);
                    pathBuilder.reflectiveCurveToRelative(4.48F, 10.0F, 10.0F, 10.0F);
                    pathBuilder.reflectiveCurveToRelative(10.0F, -4.48F, 10.0F, -10.0F);
                    pathBuilder.reflectiveCurveTo(17.52F, 2.0F, 12.0F, 2.0F);
                    pathBuilder.close();
                    pathBuilder.moveTo(10.0F, 17.0F);
                    pathBuilder.lineToRelative(-5.0F, -5.0F);
                    pathBuilder.lineToRelative(1.41F, -1.41F);
                    pathBuilder.lineTo(10.0F, 14.17F);
                    pathBuilder.lineToRelative(7.59F, -7.59F);
                    pathBuilder.lineTo(19.0F, 8.0F);
                    pathBuilder.lineToRelative(-9.0F, 9.0F);
                    pathBuilder.close();
                    ImageVectorBuilder.addPath(imageVectorA, new ArrayList(pathBuilder.getNodes()), res);
                    imageVector4 = imageVectorA.build();
                    CollectionUtils.checkCircleIcon = imageVector4;
                }
                long p;
                // Each color branch opens and closes its own group before the icon is drawn. Only
                // the selected branch reads the color scheme inside its group.
                if (selected) {
                    composer.startReplaceGroup(1920437377);
                    p = ((AppColorScheme) composer.consume(lfcVar)).primary;
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(1920437803);
                    composer.endReplaceGroup();
                    p = ColorKt.Color(2583691263L);
                }
                IconViews.icon(imageVector4, null, ModifierFactory.size(LayoutModifiers.padding(boxScope.align(companion, topStart), 4.0F), 22.0F),
                        p, composer, 48, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-595840824);
                composer.endReplaceGroup();
            }
            // Closes the tile's box node.
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new MediaTileLambda(media, app, size, selected, selecting, modifier, i2));
        }
    }

    /**
     * Top-level screen. It collects six flows from screenState into state and remembers the selection, the
     * pending delete list, a flag, the dialog list, a scope and a cache. It then builds the
     * scaffold and, above it, the delete and items dialogs when their lists are set. Each
     * parameter's bit pair is computed only when the caller left that slot empty in i. Bit 0x80 of
     * i2 means the last content parameter was omitted: its slot is then filled with the full
     * 0xc00000 bits and empty content is substituted.
     */
    public static final void photosScreen(PhotosScreenState screenState, boolean showBottomBar, Function1 onOpen, Function1 onAction,
                                          Function0 onSettingsClick, Function0 onAccountClick, Function0 onFoldersClick,
                                          Function2 t, Composer composer, int i, int i2) {
        composer.startRestartGroup(1445531175);
        int i3;
        if ((i & 6) == 0) {
            i3 = (((i & 8) == 0 ? composer.changed(screenState) : composer.changedInstance(screenState)) ? 4 : 2) | i;
        } else {
            i3 = i;
        }
        if ((i & 0x30) == 0) {
            i3 |= composer.changed(showBottomBar) ? 32 : 16;
        }
        if ((i & 0x180) == 0) {
            i3 |= composer.changedInstance(onOpen) ? 256 : 128;
        }
        if ((i & 0xc00) == 0) {
            i3 |= composer.changedInstance(onAction) ? 2048 : 1024;
        }
        if ((i & 0x6000) == 0) {
            i3 |= composer.changedInstance(onSettingsClick) ? 16384 : 8192;
        }
        if ((0x30000 & i) == 0) {
            i3 |= composer.changedInstance(onAccountClick) ? 131072 : 65536;
        }
        if ((0x180000 & i) == 0) {
            i3 |= composer.changedInstance(onFoldersClick) ? 1048576 : 524288;
        }
        int bottomBarDefault = i2 & 0x80;
        Function2 smthg1;
        if (bottomBarDefault != 0) {
            i3 |= 0xc00000;
            smthg1 = t;
        } else if ((0xc00000 & i) == 0) {
            smthg1 = t;
            i3 |= composer.changedInstance(t) ? 8388608 : 4194304;
        } else {
            smthg1 = t;
        }
        if (composer.shouldExecute((i3 & 0x492493) != 4793490, i3 & 1)) {
            // The substitution happens inside the executing branch, so on that path the restart
            // lambda also captures the substituted content.
            smthg1 = bottomBarDefault != 0 ? ColorUtils.EMPTY_CONTENT : smthg1;
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            App app = AppContexts.getApp(context);
            State itemsState = SnapshotStateKt.collectAsState(screenState.items, null, composer, 0, 1);
            State statusState = SnapshotStateKt.collectAsState(screenState.status, null, composer, 0, 1);
            State progressState = SnapshotStateKt.collectAsState(screenState.progress, null, composer, 0, 1);
            State pendingCountState = SnapshotStateKt.collectAsState(screenState.pendingCount, null, composer, 0, 1);
            State pausedState = SnapshotStateKt.collectAsState(screenState.paused, null, composer, 0, 1);
            State messageState = SnapshotStateKt.collectAsState(screenState.message, null, composer, 0, 1);
            int stateBits = i3 & 0xe;
            // The action runner receives the state and the context. 8 | stateBits forwards the
            // change bits of screenState.
            PhotoActionHandler rt = LayoutHelpers.rememberActionHandler(screenState, context, composer, 8 | stateBits);
            Object factory = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (factory == empty) {
                factory = EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, composer);
                composer.updateRememberedValue(factory);
            }
            CoroutineScope coroutineScope0 = (CoroutineScope) factory;
            Object factory2 = composer.rememberedValue();
            if (factory2 == empty) {
                // The cache is created once and shared by the message effect and the snackbar
                // slot.
                factory2 = new SnackbarHostState();
                composer.updateRememberedValue(factory2);
            }
            SnackbarHostState messageHost = (SnackbarHostState) factory2;
            Object factory3 = composer.rememberedValue();
            if (factory3 == empty) {
                // Selected item ids, starting as the empty set. The back handler, the bars, the
                // content, the selection filter and the delete confirmation all work on this one
                // state.
                factory3 = SnapshotStateKt.mutableStateOf(SetsKt.emptySet(), SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(factory3);
            }
            MutableState wv = (MutableState) factory3;
            Object factory4 = composer.rememberedValue();
            if (factory4 == empty) {
                // Holds the list handed to the delete confirmation. While it is null, no dialog is
                // drawn.
                factory4 = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(factory4);
            }
            MutableState rememberedValue4 = (MutableState) factory4;
            Object factory5 = composer.rememberedValue();
            if (factory5 == empty) {
                // A flag created false and passed only to the top bar.
                factory5 = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(factory5);
            }
            MutableState rememberedValue5 = (MutableState) factory5;
            String input = (String) messageState.getValue();
            // The message effect is rebuilt when the message state or screenState changes. For screenState, bit 8
            // decides whether instance comparison is needed.
            boolean isChanged = composer.changed(messageState) | (stateBits == 4 || (i3 & 8) != 0 && composer.changedInstance(screenState));
            Object factory6 = composer.rememberedValue();
            if (isChanged || factory6 == empty) {
                factory6 = new SearchEffectLambda(messageState, messageHost, screenState, null, (byte) 3);
                composer.updateRememberedValue(factory6);
            }
            // Keyed on the current message string.
            EffectsKt.LaunchedEffect(input, (Function2) factory6, composer, 0);
            // 1 when the slot for screenState reports a change, so the backup effect lambda is rebuilt only
            // for a new state object.
            int isChanged2 = stateBits != 4 && ((i3 & 8) == 0 || !composer.changedInstance(screenState)) ? 0 : 1;
            Object factory7 = composer.rememberedValue();
            if (isChanged2 != 0 || factory7 == empty) {
                factory7 = new BackupEffectLambda(screenState, null, (byte) 5);
                composer.updateRememberedValue(factory7);
            }
            EffectsKt.LaunchedEffect(Unit.INSTANCE, (Function2) factory7, composer, 0);
            // Back clears an active selection
            boolean hasSelection = !((Collection) (Set) wv.getValue()).isEmpty();
            Object factory8 = composer.rememberedValue();
            if (factory8 == empty) {
                // The back action needs only the selection holder, so it is created once.
                factory8 = new PhotoActionLambda(wv, (byte) 17);
                composer.updateRememberedValue(factory8);
            }
            BackHandlerKt.BackHandler(hasSelection, (Function0) factory8, composer, 48, 0);
            Set selectedIds = (Set) wv.getValue();
            List allItems = (List) itemsState.getValue();
            boolean selectionChanged = composer.changed(selectedIds) | composer.changed(allItems);
            Object factory9 = composer.rememberedValue();
            // Selected items are rebuilt when the id set or the item list changes. They keep the
            // item list's order, and ids with no matching item are dropped.
            if (selectionChanged || factory9 == empty) {
                Iterable source = (List) itemsState.getValue();
                ArrayList selectedItems = new ArrayList<>();
                factory9 = selectedItems;
                for (Object element : source) {
                    MediaItem item = (MediaItem) element;
                    if (((Set) wv.getValue()).contains(item.id)) {
                        selectedItems.add(element);
                    }
                }
                composer.updateRememberedValue(factory9);
            }
            List selectedList = (List) factory9;
            Object factory10 = composer.rememberedValue();
            if (factory10 == empty) {
                // Holds the list for the items dialog. While it is null, that dialog is hidden.
                factory10 = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(factory10);
            }
            MutableState rememberedValue = (MutableState) factory10;
            // The top bar gets every state and callback it needs to show and change the selection
            // and to open dialogs. The bottom bar gets the substituted content and the selection,
            // and the main content gets the collected flows, the scope and the selection.
            ScreenWidgets.scaffold(null,
                    ComposeLambdas.composableLambda(273868515, new TopBarLambda(wv, screenState, selectedList, rt, rememberedValue,
                            rememberedValue4, showBottomBar, context, rememberedValue5, onAccountClick, onSettingsClick, onFoldersClick), composer),
                    ComposeLambdas.composableLambda(-763248062, new BottomBarLambda(showBottomBar, smthg1, wv), composer),
                    ComposeLambdas.composableLambda(-1800364639, new SnackbarLambda(messageHost, (byte) 3), composer), null, 0,
                    0L, 0L, null,
                    ComposeLambdas.composableLambda(-295643336, new PhotosContentLambda(showBottomBar, app, onAction, onOpen, screenState,
                            pausedState, pendingCountState, itemsState, progressState, coroutineScope0, context, statusState, wv), composer),
                    composer, 805309872, 0, 497);
            // The two group keys differ by one, so the shown and hidden cases stay distinct
            // groups.
            List imageItems = (List) rememberedValue4.getValue();
            if (imageItems == null) {
                composer.startReplaceGroup(-1812711756);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1812711755);
                Object rememberedValue7 = composer.rememberedValue();
                if (rememberedValue7 == empty) {
                    rememberedValue7 = new PhotoActionLambda(rememberedValue4, (byte) 18);
                    composer.updateRememberedValue(rememberedValue7);
                }
                Function0 selectionCount = (Function0) rememberedValue7;
                // The confirm lambda is rebuilt when the runner or the list instance changes. It
                // also receives the delete-list and selection states.
                boolean shouldExecute2 = composer.changedInstance(rt) | composer.changedInstance(imageItems);
                Object event = composer.rememberedValue();
                if (shouldExecute2 || event == empty) {
                    ActionCallbackLambda callback = new ActionCallbackLambda(rt, imageItems, rememberedValue4, wv, (byte) 1);
                    composer.updateRememberedValue(callback);
                    event = callback;
                }
                // 48 fills both bits of the dismiss slot, which deleteConfirmDialog never compares
                // itself. The dismiss lambda is remembered once here.
                deleteConfirmDialog(imageItems, selectionCount, (Function0) event, composer, 48);
                composer.endReplaceGroup();
            }
            List photoEvents = (List) rememberedValue.getValue();
            if (photoEvents == null) {
                composer.startReplaceGroup(-1812501080);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1812501079);
                Object search = composer.rememberedValue();
                if (search == empty) {
                    // Both lambdas are created once: one over the dialog-list state and one over
                    // the selection state.
                    search = new PhotoActionLambda(rememberedValue, (byte) 11);
                    composer.updateRememberedValue(search);
                }
                Function0 scroll = (Function0) search;
                Object launch = composer.rememberedValue();
                if (launch == empty) {
                    launch = new PhotoActionLambda(wv, (byte) 12);
                    composer.updateRememberedValue(launch);
                }
                // 0xd88 plus the change bits of screenState are passed through as flags.
                ContentTargets.itemsDialog(screenState, photoEvents, scroll, (Function0) launch, composer, 0xd88 | stateBits);
                composer.endReplaceGroup();
            }
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new PhotosScreenLambda(screenState, showBottomBar, onOpen, onAction, onSettingsClick, onAccountClick,
                    onFoldersClick, smthg1, i, i2));
        }
    }

    /**
     * Chooses the image source for a tile. A local file's URI with the requested size comes first.
     * Next come a cached remote model, then a versioned thumbnail URL from the account resolver.
     * The result is null when none of these applies.
     */
    public static final Object thumbnailModel(App app, MediaItem media, int size) {
        LocalMedia localFile = media.local;
        if (localFile != null) {
            return new LocalThumbnail(localFile.uri, size);
        }
        RemoteMedia remoteFile = media.remote;
        if (remoteFile != null) {
            String id = remoteFile.path;
            // Version key from modification time and length: modifiedAt 1000 and length 2048 give
            // "1000-2048". A remote file that changes either value gets a different key.
            String cacheKey = remoteFile.mtime + "-" + remoteFile.size;
            if (remoteFile.isVideo) {
                return new RemoteImageModel(size, id, cacheKey);
            }
            // Without an account resolver, an uncached remote item has no source, and control
            // falls through to return null.
            WebDavClient resolver = (WebDavClient) app.sessionState.getValue();
            if (resolver != null) {
                String url = resolver.thumbnailUrl(id, size);
                // The suffix starts with "&", so it extends a query string the resolver's URL
                // already carries. Key 1000-2048 adds "&v=1000-2048-o".
                return new StringBuilder(url).append("&v=").append(cacheKey).append("-o").toString();
            }
        }
        return null;
    }
}
