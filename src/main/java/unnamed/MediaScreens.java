/*
 * Compose screens for a media viewer: an info column, a full-screen pager, a zoomable photo page
 * and an inline video player. photoPager owns the viewer state (chrome visibility, pending info
 * and action sheets, message host) and hands each page to PagerPageContent together with the app,
 * pager state and chrome flag. Every function follows one pattern: a restart group, change bits
 * that decide whether the body re-runs, and remembered slots that are created once, when the slot
 * still holds the Composer.Companion.getEmpty() marker, and reused afterwards. clampOffset keeps a zoomed
 * photo's pan inside the area that the enlarged image covers.
 */
package unnamed;

import androidx.compose.animation.AnimatedVisibilityKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.PlayArrowKt;
import androidx.compose.material3.SnackbarHostKt;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.saveable.Saver;
import androidx.compose.ui.graphics.GraphicsLayerModifierKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;
import androidx.media3.common.IllegalSeekPositionException;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Assertions;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.extractor.DefaultExtractorsFactory;
import com.google.common.base.Suppliers;
import com.google.common.collect.UnmodifiableListIterator;
import kotlinx.coroutines.flow.StateFlow;
import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import androidx.compose.runtime.Composer;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.WindowInsetsPaddingKt;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.FloatState;
import androidx.compose.runtime.PrimitiveSnapshotStateKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.layout.OnRemeasuredModifierKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.source.MaskingMediaSource;
import androidx.media3.exoplayer.source.MediaSource;
import com.google.common.collect.ImmutableList;
import kotlin.ranges.RangesKt;
import okhttp3.OkHttpClient;
import androidx.compose.runtime.ScopeUpdateScope;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import android.content.Context;
import android.net.Uri;
import android.text.format.Formatter;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.media3.exoplayer.ExoPlayer;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.WeakHashMap;

import se.valredex.trove.photos.App;

// Composable screen functions for photo/video viewing

public abstract class MediaScreens {

    /**
     * Localized pattern with a medium date and a short time; mediaInfo first moves the millisecond
     * timestamp into the system default zone and then formats it with this.
     */
    public static final DateTimeFormatter dateFormatter =
            DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT);

    // ── Media Info ────────────────────────────────────────────────────────────

    // Name, date and size, remote details and where the item is stored
    public static final void mediaInfo(MediaItem item, Composer $composer, int $changed) {
        // The restart group lets this call be re-run on its own; the block stored at the end
        // repeats it with the same item and flags.
        $composer.startRestartGroup(1969757658);
        // Bit 4 means the item instance changed and bit 2 means it did not. ($dirty & 3) != 2 is
        // false only when the item reported unchanged, and that is when shouldExecute may decline,
        // so skipToGroupEnd keeps the previous output.
        int $dirty = $changed | ($composer.changedInstance(item) ? 4 : 2);
        if ($composer.shouldExecute(($dirty & 3) != 2, $dirty & 1)) {
            Context context = (Context) $composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            // Full width with 16 padding; the children stack from the top and align to
            // Alignment.Start.
            Modifier columnModifier = LayoutModifiers.padding(ModifierFactory.FILL_MAX_WIDTH, 16.0F);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), $composer, 0);
            int columnCompHash = Long.hashCode($composer.getCompositeKeyHashCode());
            CompositionLocalMap columnLocalMap = $composer.getCurrentCompositionLocalMap();
            Modifier columnFinalModifier = ComposedModifierKt.materializeModifier($composer, columnModifier);
            // Emits one layout node. It is created on first insertion and reused on later passes,
            // then the measure policy, locals, key hash and modifier are written to it in this
            // order before any child text is composed.
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                $composer.useNode();
            }
            NodeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), $composer, columnPolicy);
            NodeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), $composer, columnLocalMap);
            NodeUpdater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), $composer, Integer.valueOf(columnCompHash));
            NodeUpdater.syncKeyHash($composer);
            NodeUpdater.set(ComposeUiNode.Companion.getSetModifier(), $composer, columnFinalModifier);

            // The name uses plain white; every later line uses the same colour at 0.8 alpha.
            long textColor = DefaultStyle.WHITE;
            String name = item.name();
            RemoteMedia remoteFile = item.remote;
            ProvidableCompositionLocal typography = TypographyKt.getLocalTypography();
            MessageDisplay.text(name, null, textColor, 0L, 0L, 0L, 0, false, 0, 0,
                    ((Typography) $composer.consume(typography)).getTitleMedium(), $composer, 384, 0, 131066);

            // The timestamp is epoch milliseconds read in the device zone; for example 0 in a
            // UTC-5 zone shows as the evening before 1970. The size follows after a middle dot in
            // Android's short file-size format.
            ZonedDateTime time = Instant.ofEpochMilli(item.getTimestamp()).atZone(ZoneId.systemDefault());
            MessageDisplay.text(dateFormatter.format(time) + " \u00b7 " + Formatter.formatShortFileSize(context, item.fileSize()), null,
                    DefaultStyle.withAlpha(0.8F, textColor), 0L, 0L, 0L, 0, false, 0, 0, null, $composer, 384, 0, 262138);

            // details (the remote copy's place) ends up null both when there is no remote copy and
            // when the remote copy has no place, so the single check below covers both cases.
            String details;
            if (remoteFile != null) {
                details = remoteFile.place;
            } else {
                details = null;
            }
            // Two differently keyed replace groups keep the slot layouts for present and absent
            // details apart, so switching between them never mixes their groups.
            if (details == null) {
                $composer.startReplaceGroup(-1336152673);
                $composer.endReplaceGroup();
            } else {
                $composer.startReplaceGroup(-1336152672);
                MessageDisplay.text(details, null, DefaultStyle.withAlpha(0.8F, textColor), 0L, 0L, 0L, 0, false, 0, 0, null,
                        $composer, 384, 0, 262138);
                $composer.endReplaceGroup();
            }

            // The status line depends on the location's ordinal. 0 means the item is only on the
            // phone, worded by whether its folder is backed up. 1 means it is on the phone and
            // also remote, and 2 means it is remote only; both remote cases append the remote path
            // in parentheses. Any other ordinal calls WhenBranches.noMatch() and returns.
            int ordinal = item.location.ordinal();
            String status;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        WhenBranches.noMatch();
                        return;
                    }
                    status = "Only in Trove (" + (remoteFile != null ? remoteFile.path : null) + ")";
                } else {
                    status = "On this phone and backed up in Trove (" + (remoteFile != null ? remoteFile.path : null) + ")";
                }
            } else {
                status = item.pendingUpload ? "On this phone; not backed up yet" : "Only on this phone; its folder is not backed up";
            }
            // The caption style sets the status apart from the name, which uses the title style.
            MessageDisplay.text(status, null, DefaultStyle.withAlpha(0.8F, textColor), 0L, 0L, 0L, 0, false, 0, 0,
                    ((Typography) $composer.consume(typography)).getBodySmall(), $composer, 384, 0, 131066);
            // Closes the column node opened above.
            $composer.endNode();
        } else {
            $composer.skipToGroupEnd();
        }
        // A non-null scope means this call can be restarted; its block captures item and $changed,
        // so recomposition repeats the call with the same inputs.
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new RestartLambdas(item, $changed, (byte) 28));
        }
    }

    // Clamp offset so pan doesn't go beyond image edges
    public static final long clampOffset(MutableState containerSize, long offset, float scale) {
        // containerSize packs the width in the upper 32 bits and the height in the lower 32 bits
        // as integers, while offset packs x and y as raw float bits in the same halves. Each axis
        // may pan by half of the extra size the zoom adds. Example: a 1000x600 container at scale
        // 2 gives overflowW = 500 and overflowH = 300, so an offset of (700, -100) comes back as
        // (500, -100). At scale 1 both limits are 0 and any offset snaps to (0, 0).
        float width = (int) (((SizeBox) containerSize.getValue()).packed >> 32);
        float overflowFactor = scale - 1.0F;
        float overflowW = width * overflowFactor / 2.0F;
        float overflowH = (int) (((SizeBox) containerSize.getValue()).packed & 0xFFFFFFFFL) * overflowFactor / 2.0F;
        float x = RangesKt.coerceIn(Float.intBitsToFloat((int) (offset >> 32)), -overflowW, overflowW);
        float y = RangesKt.coerceIn(Float.intBitsToFloat((int) (offset & 0xFFFFFFFFL)), -overflowH, overflowH);
        // Repacks x into the high word and y into the low word; masking y stops its sign bits from
        // spilling into x.
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xFFFFFFFFL;
    }

    // ── Photo Pager ───────────────────────────────────────────────────────────

    public static final void photoPager(
            PhotosScreenState state,
            List items,
            int startIndex,
            Function0 onDismiss,
            Function1 fileOverlay,
            Composer $composer,
            int $changed, int $default) {
        // Change bits per parameter: state 4/2, items 32/16, startIndex 256/128, onDismiss
        // 2048/1024 and fileOverlay 16384/8192.
        $composer.startRestartGroup(977143926);

        // If bit 0x40 of $changed is clear, items is compared with changed, otherwise by instance;
        // startIndex is checked only when the caller left bits 0x180 unset.
        int dirtyBase = ($composer.changedInstance(state) ? 4 : 2) | $changed
                | ((($changed & 0x40) == 0 ? $composer.changed(items) : $composer.changedInstance(items)) ? 32 : 16);
        int dirtyWithIndex = (($changed & 0x180) == 0 ? dirtyBase | ($composer.changed(startIndex) ? 256 : 128) : dirtyBase)
                | ($composer.changedInstance(onDismiss) ? 2048 : 1024);
        // Bit 0x10 of $default means no overlay was passed. The overlay slot bits are then set to
        // 0x6000 without a comparison, and the overlay becomes null once the body runs.
        int overlayDefault = $default & 0x10;
        Function1 overlay;
        int $dirty;
        if (overlayDefault != 0) {
            $dirty = dirtyWithIndex | 0x6000;
            overlay = fileOverlay;
        } else {
            overlay = fileOverlay;
            $dirty = dirtyWithIndex | ($composer.changedInstance(fileOverlay) ? 16384 : 8192);
        }

        // 0x2493 keeps bit 0 plus the low bit of each parameter pair. 9362 = 2 + 16 + 128 + 1024 +
        // 8192 is the value when all five parameters report unchanged, so only that case can skip
        // the body.
        if ($composer.shouldExecute(($dirty & 0x2493) != 9362, $dirty & 1)) {
            if (overlayDefault != 0) {
                overlay = null;
            }
            Context context = (Context) $composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            App app = AppContexts.getApp(context);
            int stateDirty = $dirty & 0xe;
            // The action handler is remembered for this state and context and receives the state's
            // change bits.
            PhotoActionHandler actionHandler = SetupScreens.rememberMediaOperations(state, context, $composer, 8 | stateDirty);

            // An empty list dismisses the viewer at once and closes the restart group early, so no
            // pager, bars or sheets are composed. The restart block is still stored, so a later
            // call with a filled list can run.
            if (items.isEmpty()) {
                onDismiss.invoke();
                ScopeUpdateScope scope = $composer.endRestartGroup();
                if (scope != null) {
                    scope.updateScope(new PagerRestart(state, items, startIndex, onDismiss, overlay, $changed, $default, (byte) 0));
                    return;
                }
                return;
            }

            // Runs only after the empty check, so an empty viewer is dismissed before this is
            // applied.
            ImmersiveMode.apply($composer, 0);

            // Clamps startIndex into the list: with 4 items, 10 becomes 3 and -2 becomes 0. size -
            // 1 is at least 0 here because the empty case has already returned.
            int initialPage = RangesKt.coerceIn(startIndex, 0, items.size() - 1);

            // itemsDirty == 32 means the caller reported items as changed; with bit 0x40 set,
            // items is checked again by instance. The page-count lambda is rebuilt only then, so
            // it always reads the list it was built from.
            int itemsDirty = $dirty & 0x70;
            boolean itemsChanged = itemsDirty == 32 || (($dirty & 0x40) != 0 && $composer.changedInstance(items));
            Object rememberedValue = $composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (itemsChanged || rememberedValue == empty) {
                rememberedValue = new ListLambdas(items, (byte) 2);
                $composer.updateRememberedValue(rememberedValue);
            }
            Function0 pageCount = (Function0) rememberedValue;

            PagerStateImpl.Companion pagerSpec = PagerStateImpl.Companion;
            Object[] keys = new Object[0];
            Saver saver = PagerStateImpl.saver;

            // The factory is rebuilt when initialPage or the page-count lambda changes.
            // rememberSaveable, given no keys and PagerStateImpl.saver, decides whether the
            // factory or a saved state supplies the pager state.
            boolean pagerChanged = $composer.changed(initialPage) | $composer.changed(0.0F) | $composer.changed(pageCount);
            Object pagerRemember = $composer.rememberedValue();
            if (pagerChanged || pagerRemember == empty) {
                pagerRemember = new PagerStateFactory(initialPage, pageCount);
                $composer.updateRememberedValue(pagerRemember);
            }
            PagerStateImpl pagerState = (PagerStateImpl) ActivitySettingsGrid.rememberSaveable(keys, saver, (Function0) pagerRemember, $composer, 0);
            // Set on every pass, so a pager state that was kept or restored counts pages from the
            // current list and not from the list it was created with.
            pagerState.pageCountState.setValue(pageCount);

            // The chrome starts visible. The page content reads this same state, and both bars
            // follow it.
            Object rememberedChrome = $composer.rememberedValue();
            if (rememberedChrome == empty) {
                rememberedChrome = SnapshotStateKt.mutableStateOf(Boolean.TRUE, SnapshotStateKt.structuralEqualityPolicy());
                $composer.updateRememberedValue(rememberedChrome);
            }
            MutableState showChrome = (MutableState) rememberedChrome;

            // Starts false and is passed only to the bottom bar.
            Object rememberedDismissing = $composer.rememberedValue();
            if (rememberedDismissing == empty) {
                rememberedDismissing = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                $composer.updateRememberedValue(rememberedDismissing);
            }
            MutableState isDismissing = (MutableState) rememberedDismissing;

            // A non-null action or info item opens the matching sheet after the box; null keeps
            // that sheet closed.
            Object rememberedActionItem = $composer.rememberedValue();
            if (rememberedActionItem == empty) {
                rememberedActionItem = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                $composer.updateRememberedValue(rememberedActionItem);
            }
            MutableState actionItemState = (MutableState) rememberedActionItem;

            Object rememberedInfoItem = $composer.rememberedValue();
            if (rememberedInfoItem == empty) {
                rememberedInfoItem = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                $composer.updateRememberedValue(rememberedInfoItem);
            }
            MutableState infoItemState = (MutableState) rememberedInfoItem;

            // Both view-model flows are collected as state, so a new favourites id or message
            // recomposes this screen.
            State viewOptions = SnapshotStateKt.collectAsState(state.viewOptions, null, $composer, 0, 1);
            State messageState = SnapshotStateKt.collectAsState(state.message, null, $composer, 0, 1);

            // Created once, so queued messages survive recomposition of the pager.
            Object rememberedHost = $composer.rememberedValue();
            if (rememberedHost == empty) {
                rememberedHost = new SnackbarHostState();
                $composer.updateRememberedValue(rememberedHost);
            }
            SnackbarHostState messageHost = (SnackbarHostState) rememberedHost;

            // Shows the view model's message whenever it changes
            String currentMessage = (String) messageState.getValue();
            // The effect is keyed on the message text, so each new message launches it again. Its
            // block is rebuilt when the message state changes or when the view model changes
            // (stateDirty == 4 means the caller reported state as changed).
            boolean messageChanged = $composer.changed(messageState) | (stateDirty == 4 || $composer.changedInstance(state));
            Object messageRemember = $composer.rememberedValue();
            if (messageChanged || messageRemember == empty) {
                messageRemember = new EffectLambdas(messageState, messageHost, state, null, (byte) 4);
                $composer.updateRememberedValue(messageRemember);
            }
            EffectsKt.LaunchedEffect(currentMessage, (Function2) messageRemember, $composer, 0);

            // Full-screen black box; the bars and the message host are placed with alignments from
            // its scope.
            Modifier boxModifier = ComposeHelpers.background(ModifierFactory.FILL_MAX_SIZE, DefaultStyle.BLACK,
                    RectangleShapeKt.getRectangleShape());
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            int boxCompHash = Long.hashCode($composer.getCompositeKeyHashCode());
            CompositionLocalMap boxLocalMap = $composer.getCurrentCompositionLocalMap();
            Modifier boxFinalModifier = ComposedModifierKt.materializeModifier($composer, boxModifier);
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                $composer.useNode();
            }
            NodeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), $composer, boxPolicy);
            NodeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), $composer, boxLocalMap);
            NodeUpdater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), $composer, Integer.valueOf(boxCompHash));
            NodeUpdater.syncKeyHash($composer);
            NodeUpdater.set(ComposeUiNode.Companion.getSetModifier(), $composer, boxFinalModifier);

            BoxScopeInstance scope = BoxScopeInstance.INSTANCE;

            // 1. Pager
            boolean keyChanged = itemsDirty == 32 || (($dirty & 0x40) != 0 && $composer.changedInstance(items));
            // Page keys come from items and are rebuilt under the same items check as the page
            // count, so each page is keyed by its own item.
            Object keyRemember = $composer.rememberedValue();
            if (keyChanged || keyRemember == empty) {
                keyRemember = new ItemKeyLambdas(items, (byte) 2);
                $composer.updateRememberedValue(keyRemember);
            }
            Function1 pageKey = (Function1) keyRemember;

            // Each page's content captures the list, the app, the pager state and the chrome flag.
            ComposableLambda pagerContent = ComposeLambdas.composableLambda(315461629, new PagerPageContent(items, app, pagerState, showChrome), $composer);
            State chromeState = showChrome;
            ActivitySettingsGrid.horizontalPager(pagerState, null, null, null, 1, null, null, false, pageKey, null, null, null, pagerContent, $composer, 24576, 0);

            // 2. Effect keyed on the current item
            MediaItem currentItem = (MediaItem) CollectionsKt.getOrNull(items, pagerState.currentPage());
            // getOrNull gives null when the current page is outside the list, for example page 5
            // of a 3-item list; the entry id and the effect key are then null too.
            String currentEntryId = currentItem != null ? currentItem.id : null;
            // The effect block is rebuilt when the current item or the view model changes, but it
            // is launched again only when the entry id it is keyed on changes.
            boolean currentChanged = $composer.changedInstance(currentItem) | (stateDirty == 4 || $composer.changedInstance(state));
            Object currentRemember = $composer.rememberedValue();
            if (currentChanged || currentRemember == empty) {
                currentRemember = new TaskContinuation(currentItem, state, null, (byte) 11);
                $composer.updateRememberedValue(currentRemember);
            }
            EffectsKt.LaunchedEffect(currentEntryId, (Function2) currentRemember, $composer, 0);

            // 3. Top bar
            boolean chromeVisible = (Boolean) chromeState.getValue();
            // Both bars fade in and out following showChrome. The top bar sits at the box's top
            // center and captures onDismiss and the current item.
            EnterTransition topSpec = AnimationSpecs.createFadeInSpring(null, 3);
            ExitTransition topSlide = AnimationSpecs.createFadeOutSpring(null, 3);
            Alignment topCenter = Alignment.Companion.getTopCenter();
            Modifier base = Modifier.Companion;
            AnimatedVisibilityKt.AnimatedVisibility(chromeVisible, scope.align(base, topCenter),
                    topSpec, topSlide, null, (Function3) ComposeLambdas.composableLambda(2091782100, new TopBarLambdas(onDismiss, currentItem, (byte) 2), $composer), $composer, 200064, 16);

            // 4. Bottom bar
            boolean bottomVisible = (Boolean) chromeState.getValue() && currentItem != null;
            // The bottom bar also needs a current item, so it hides whenever currentItem is null.
            // It shares isDismissing, the handler, the overlay, the favourites id and both sheet
            // states.
            EnterTransition bottomSpec = AnimationSpecs.createFadeInSpring(null, 3);
            ExitTransition bottomSlide = AnimationSpecs.createFadeOutSpring(null, 3);
            Alignment bottomCenter = Alignment.Companion.getBottomCenter();
            AnimatedVisibilityKt.AnimatedVisibility(bottomVisible, scope.align(base, bottomCenter),
                    bottomSpec, bottomSlide, null,
                    (Function3) ComposeLambdas.composableLambda(1551120395, new BottomBarContent(currentItem, isDismissing, actionHandler, overlay, state, viewOptions, infoItemState, actionItemState), $composer),
                    $composer, 200064, 16);

            // 5. Message host above the navigation bar
            Modifier hostModifier = scope.align(base, bottomCenter);
            // The host sits at the bottom center, padded by the navigation bar insets plus another
            // 64 at the bottom.
            WeakHashMap insetsHolders = InsetsHolder.instances;
            SnackbarHostKt.SnackbarHost(messageHost, LayoutModifiers.paddingEdges(WindowInsetsPaddingKt.windowInsetsPadding(hostModifier, ActivitySettingsGrid.insets($composer, 0).navigationBars), 0.0F, 0.0F, 0.0F, 64.0F, 7), null, $composer, 6, 4);

            // Closes the box; the sheets below are composed after it and outside it.
            $composer.endNode();

            // The info sheet is given a one-item list. Its close callback wraps infoItemState, the
            // state that holds the sheet open, and both callbacks are remembered once because they
            // capture nothing that changes.
            MediaItem infoItem = (MediaItem) infoItemState.getValue();
            if (infoItem == null) {
                $composer.startReplaceGroup(-1188599692);
            } else {
                $composer.startReplaceGroup(-1188599691);
                List infoItems = CollectionsKt.listOf(infoItem);
                Object rememberClose = $composer.rememberedValue();
                if (rememberClose == empty) {
                    rememberClose = new ClearStateLambdas(infoItemState, (byte) 23);
                    $composer.updateRememberedValue(rememberClose);
                }
                Function0 onClose = (Function0) rememberClose;
                Object rememberSecond = $composer.rememberedValue();
                if (rememberSecond == empty) {
                    rememberSecond = new NoOpLambdas((byte) 23);
                    $composer.updateRememberedValue(rememberSecond);
                }
                ViewerSheets.infoSheet(state, infoItems, onClose, (Function0) rememberSecond, $composer, stateDirty | 0xdc8);
            }
            $composer.endReplaceGroup();

            // The action sheet likewise works on a one-item list, with a close callback built
            // around actionItemState.
            MediaItem actionItem = (MediaItem) actionItemState.getValue();
            if (actionItem == null) {
                $composer.startReplaceGroup(-1188489332);
                $composer.endReplaceGroup();
            } else {
                $composer.startReplaceGroup(-1188489331);
                List actionItems = CollectionsKt.listOf(actionItem);
                Object rememberActionClose = $composer.rememberedValue();
                if (rememberActionClose == empty) {
                    rememberActionClose = new ClearStateLambdas(actionItemState, (byte) 24);
                    $composer.updateRememberedValue(rememberActionClose);
                }
                Function0 onActionClose = (Function0) rememberActionClose;
                boolean handlerChanged = $composer.changedInstance(actionHandler) | $composer.changedInstance(actionItem);
                boolean itemsFlag = false;
                if (itemsDirty == 32 || (($dirty & 0x40) != 0 && $composer.changedInstance(items))) {
                    itemsFlag = true;
                }
                // The sheet callback captures the handler, the item, the sheet state, the whole
                // list and onDismiss. It is rebuilt when the handler, the action item or items
                // change, or when onDismiss is reported changed, which is what ($dirty & 0x1c00)
                // == 2048 tests.
                boolean condition = handlerChanged | itemsFlag | ($dirty & 0x1c00) == 2048;
                Object condValue = $composer.rememberedValue();
                if (condition || condValue == empty) {
                    SheetActionLambda lambdaWrapper = new SheetActionLambda(actionHandler, actionItem, actionItemState, items, onDismiss);
                    $composer.updateRememberedValue(lambdaWrapper);
                    condValue = lambdaWrapper;
                }
                PhotoComposablesKt.deleteConfirmDialog(actionItems, onActionClose, (Function0) condValue, $composer, 56);
                $composer.endReplaceGroup();
            }
        } else {
            // Every parameter reported unchanged, so the previous output is kept.
            $composer.skipToGroupEnd();
        }

        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup == null) return;
        // The restart block passes $default along, so a defaulted overlay is resolved again on
        // restart.
        endRestartGroup.updateScope(new PagerRestart(state, items, startIndex, onDismiss, overlay, $changed, $default, (byte) 1));
    }

    // ── Photo Thumbnail ───────────────────────────────────────────────────────

    public static final void photoThumbnail(
            App app,
            MediaItem item,
            Function0 onTap,
            Composer $composer, int $changed) {
        // The item id keys both pointer handlers, so the gestures restart when this slot shows
        // another item.
        String itemKey = item.id;
        $composer.startRestartGroup(-1247267621);

        // Only app and item are compared here. 0x93 against 146 = 2 + 16 + 128 lets the body skip
        // only when all three parameter slots report unchanged, and the onTap slot gets its bits
        // from $changed alone.
        int $dirty = $changed | ($composer.changedInstance(app) ? 4 : 2) | ($composer.changedInstance(item) ? 32 : 16);

        if ($composer.shouldExecute(($dirty & 0x93) != 146, $dirty & 1)) {
            // The zoom scale starts at 1, the pan offset at (0, 0) and the measured size at 0 by
            // 0. All three are remembered once and shared by the size listener, the gesture
            // handlers and the graphics layer.
            Object rememberedScale = $composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (rememberedScale == empty) {
                rememberedScale = PrimitiveSnapshotStateKt.mutableFloatStateOf(1.0F);
                $composer.updateRememberedValue(rememberedScale);
            }
            FloatState scale = (FloatState) rememberedScale;

            Object rememberedOffset = $composer.rememberedValue();
            if (rememberedOffset == empty) {
                rememberedOffset = SnapshotStateKt.mutableStateOf(new OffsetBox(0L), SnapshotStateKt.structuralEqualityPolicy());
                $composer.updateRememberedValue(rememberedOffset);
            }
            MutableState offset = (MutableState) rememberedOffset;

            Object rememberedSize = $composer.rememberedValue();
            if (rememberedSize == empty) {
                rememberedSize = SnapshotStateKt.mutableStateOf(new SizeBox(0L), SnapshotStateKt.structuralEqualityPolicy());
                $composer.updateRememberedValue(rememberedSize);
            }
            MutableState size = (MutableState) rememberedSize;

            Modifier boxModifier = ModifierFactory.FILL_MAX_SIZE;

            // Writes the measured box size into size, which both gesture handlers receive.
            Object rememberedOnSizeChanged = $composer.rememberedValue();
            if (rememberedOnSizeChanged == empty) {
                rememberedOnSizeChanged = new SizeChangedLambdas(size, (byte) 16);
                $composer.updateRememberedValue(rememberedOnSizeChanged);
            }

            Modifier onSizeChangedModifier = OnRemeasuredModifierKt.onSizeChanged(boxModifier,
                    (Function1) rememberedOnSizeChanged);

            // The handlers are remembered once and hold the state objects rather than their
            // values, so they read the current scale, offset and size on every event.
            Object rememberedTapTransform = $composer.rememberedValue();
            if (rememberedTapTransform == empty) {
                rememberedTapTransform = new ZoomTapHandler(scale, offset, size, onTap);
                $composer.updateRememberedValue(rememberedTapTransform);
            }
            Modifier tapModifier = SuspendingPointerInputFilterKt.pointerInput(onSizeChangedModifier, itemKey,
                    (PointerInputEventHandler) rememberedTapTransform);

            Object rememberedDragTransform = $composer.rememberedValue();
            if (rememberedDragTransform == empty) {
                rememberedDragTransform = new ZoomDragHandler(scale, offset, size);
                $composer.updateRememberedValue(rememberedDragTransform);
            }
            Modifier dragModifier = SuspendingPointerInputFilterKt.pointerInput(tapModifier, itemKey,
                    (PointerInputEventHandler) rememberedDragTransform);

            // The graphics layer comes last in the chain, so scale and offset move only the drawn
            // images, while size measurement and the pointer handlers work on the untransformed
            // box.
            Object rememberedGraphicsLayer = $composer.rememberedValue();
            if (rememberedGraphicsLayer == empty) {
                rememberedGraphicsLayer = new PairLambdas(scale, offset, (byte) 6);
                $composer.updateRememberedValue(rememberedGraphicsLayer);
            }
            Modifier finalModifier = GraphicsLayerModifierKt.graphicsLayer(dragModifier,
                    (Function1) rememberedGraphicsLayer);

            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            int boxCompHash = Long.hashCode($composer.getCompositeKeyHashCode());
            CompositionLocalMap boxLocalMap = $composer.getCurrentCompositionLocalMap();

            Modifier boxFinalModifier = ComposedModifierKt.materializeModifier($composer, finalModifier);
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                $composer.useNode();
            }
            NodeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), $composer, boxPolicy);
            NodeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), $composer, boxLocalMap);
            NodeUpdater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), $composer, Integer.valueOf(boxCompHash));
            NodeUpdater.syncKeyHash($composer);
            NodeUpdater.set(ComposeUiNode.Companion.getSetModifier(), $composer, boxFinalModifier);

            // Thumbnail first, full image drawn over it once loaded
            Object previewData = PhotoComposablesKt.thumbnailModel(app, item, 384);
            ContentScale contentAlignment = ContentScale.Companion.getFit();
            ScreenWidgets.image(previewData, null, boxModifier, contentAlignment, $composer, 1573296, 0);

            LocalMedia localFile = item.local;
            Object fullImageModel;
            // The full image comes from the local URI when there is a local file. Otherwise the
            // account's WebDavClient turns the remote path into a URL; with neither a local file
            // nor a client, the model is null.
            if (localFile == null || (fullImageModel = Uri.parse(localFile.uri)) == null) {
                RemoteMedia remoteFile = item.remote;
                fullImageModel = null;
                if (remoteFile != null) {
                    WebDavClient webDavClient = (WebDavClient) app.sessionState.getValue();
                    if (webDavClient != null) {
                        fullImageModel = webDavClient.buildUrl(remoteFile.path);
                    }
                }
            }

            ScreenWidgets.image(fullImageModel, item.name(), boxModifier, contentAlignment, $composer, 1573248, 0);

            $composer.endNode();
        } else {
            $composer.skipToGroupEnd();
        }

        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup == null) return;
        endRestartGroup.updateScope(new ContentLambda(app, item, onTap, $changed, (byte) 14));
    }

    // ── Video Player ──────────────────────────────────────────────────────────

    public static final void playVideo(
            App app,
            MediaItem item,
            boolean isPlaying,
            Function0 onTap,
            Function1 fileOverlay,
            Composer $composer, int $changed) {
        // sessionState is read when the player is built, both for its HTTP client and for remote
        // URLs.
        StateFlow sessionState = app.sessionState;
        String itemKey = item.id;
        $composer.startRestartGroup(323648206);

        // Change bits cover app (4/2), item (32/16) and isPlaying (256/128). The test against 9362
        // = 2 + 16 + 128 + 1024 + 8192 takes the onTap and fileOverlay slots from $changed alone.
        int $dirty = $changed | ($composer.changedInstance(app) ? 4 : 2) | ($composer.changedInstance(item) ? 32 : 16)
                | ($composer.changed(isPlaying) ? 256 : 128);

        if ($composer.shouldExecute(($dirty & 0x2493) != 9362, $dirty & 1)) {
            Context context = (Context) $composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            Object empty = Composer.Companion.getEmpty();

            // When not playing, this shows the thumbnail with a centred play icon of size 64 and a
            // tap handler keyed on the item id that receives onTap. Returning here composes no
            // player, so none is built until isPlaying turns true.
            if (!isPlaying) {
                $composer.startReplaceGroup(-397688107);

                Modifier boxModifier = ModifierFactory.FILL_MAX_SIZE;
                Object rememberedOnTap = $composer.rememberedValue();
                if (rememberedOnTap == empty) {
                    rememberedOnTap = new TapHandlers(onTap, (byte) 1);
                    $composer.updateRememberedValue(rememberedOnTap);
                }
                Modifier tapModifier = SuspendingPointerInputFilterKt.pointerInput(boxModifier, itemKey,
                        (PointerInputEventHandler) rememberedOnTap);

                MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
                int boxCompHash = Long.hashCode($composer.getCompositeKeyHashCode());
                CompositionLocalMap boxLocalMap = $composer.getCurrentCompositionLocalMap();

                Modifier boxFinalModifier = ComposedModifierKt.materializeModifier($composer, tapModifier);
                $composer.startReusableNode();
                if ($composer.getInserting()) {
                    $composer.createNode(ComposeUiNode.Companion.getConstructor());
                } else {
                    $composer.useNode();
                }
                NodeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), $composer, boxPolicy);
                NodeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), $composer, boxLocalMap);
                NodeUpdater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), $composer, Integer.valueOf(boxCompHash));
                NodeUpdater.syncKeyHash($composer);
                NodeUpdater.set(ComposeUiNode.Companion.getSetModifier(), $composer, boxFinalModifier);

                BoxScopeInstance scope = BoxScopeInstance.INSTANCE;
                ScreenWidgets.image(PhotoComposablesKt.thumbnailModel(app, item, 384), null, boxModifier, ContentScale.Companion.getFit(), $composer, 1573296, 0);

                ImageVector playIcon = PlayArrowKt.getPlayArrow(Icons.Filled.INSTANCE);
                long iconTint = DefaultStyle.WHITE;
                Alignment centerAlignment = Alignment.Companion.getCenter();
                Modifier iconModifier = ModifierFactory.size(scope.align(Modifier.Companion, centerAlignment), 64.0F);

                IconViews.icon(playIcon, null, iconModifier, iconTint, $composer, 3120, 0);

                // Closes the box node and then the replace group, then ends the restart group
                // early.
                $composer.endNode();
                $composer.endReplaceGroup();

                ScopeUpdateScope scopeAfterThumb = $composer.endRestartGroup();
                if (scopeAfterThumb != null) {
                    scopeAfterThumb.updateScope(new VideoRestart(app, item, isPlaying, onTap, fileOverlay, $changed, (byte) 0));
                    return;
                }
                return;
            }

            // An empty replace group with a different key keeps the playing branch's slot layout
            // apart from the thumbnail branch.
            $composer.startReplaceGroup(-397289292);
            $composer.endReplaceGroup();

            // The player is built the first time and again whenever itemKey changes; otherwise the
            // remembered player is reused across recompositions.
            boolean keyChanged = $composer.changed(itemKey);
            Object rememberedPlayer = $composer.rememberedValue();
            if (keyChanged || rememberedPlayer == empty) {
                // The HTTP client comes from the account's WebDavClient, falling back to the app's
                // shared client (sessionProvider) when there is no account or it has no client.
                WebDavClient webDavClient = (WebDavClient) sessionState.getValue();
                OkHttpClient httpClient;
                if (webDavClient == null || (httpClient = webDavClient.client) == null) {
                    httpClient = (OkHttpClient) app.sessionProvider.getValue();
                }

                SharedFactory clientAccessor = new SharedFactory();
                clientAccessor.client = httpClient;
                clientAccessor.callback = new HttpDataSource.RequestProperties();

                DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(context, clientAccessor);
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory, extractorsFactory);
                // The builder can be used only once: both checks require built to be false, and
                // built is set before the player is constructed, so a second build would fail the
                // check.
                PlayerBuilder builder = new PlayerBuilder(context);
                Assertions.checkState(!builder.built);
                builder.mediaSourceFactorySupplier = Suppliers.ofInstance(mediaSourceFactory);
                Assertions.checkState(!builder.built);
                builder.built = true;
                PlayerImpl exoPlayer = new PlayerImpl(builder);

                // Local copy if there is one, else the remote file's URL
                LocalMedia localFile = item.local;
                String videoUri;
                if (localFile == null || (videoUri = localFile.uri) == null) {
                    WebDavClient client = (WebDavClient) sessionState.getValue();
                    if (client != null) {
                        RemoteMedia remoteFile = item.remote;
                        videoUri = client.buildUrl(remoteFile.path);
                    } else {
                        videoUri = null;
                    }
                }
                // With no URI at all, no media item is set and the player is only prepared.
                if (videoUri != null) {
                    androidx.media3.common.MediaItem.ClippingConfiguration.Builder clippingBuilder = new androidx.media3.common.MediaItem.ClippingConfiguration.Builder();
                    UnmodifiableListIterator emptyIterator = ImmutableList.of().listIterator();
                    ImmutableList emptyList = ImmutableList.of();
                    List emptyStreamKeys = Collections.EMPTY_LIST;
                    UnmodifiableListIterator emptyIterator2 = ImmutableList.of().listIterator();
                    ImmutableList emptySubtitles = ImmutableList.of();

                    androidx.media3.common.MediaItem.LiveConfiguration.Builder liveConfigBuilder = new androidx.media3.common.MediaItem.LiveConfiguration.Builder();
                    androidx.media3.common.MediaItem.RequestMetadata requestInfo = androidx.media3.common.MediaItem.RequestMetadata.EMPTY;
                    // The URI is the only source detail given; clipping, live settings, metadata
                    // and request info are all defaults, and the media id is empty.
                    Uri parsedUri = Uri.parse(videoUri);
                    LocalConfig localConfig = parsedUri != null
                            ? new LocalConfig(parsedUri, null, null, emptyStreamKeys, emptySubtitles, -9223372036854775807L)
                            : null;
                    ImmutableList mediaParams = ImmutableList.of(PlayerMediaItem.create(
                            "",
                            clippingBuilder.buildClippingProperties(),
                            localConfig,
                            liveConfigBuilder.build(),
                            MediaMetadata.EMPTY,
                            requestInfo));

                    // Replaces the player's playlist with the single item
                    exoPlayer.verifyApplicationThread();
                    // One media source is created per media item through the factory chain above,
                    // so data is read through the chosen HTTP client.
                    ArrayList externalMediaSources = new ArrayList<>();
                    for (int i = 0; i < mediaParams.size(); i++) {
                        androidx.media3.common.MediaItem playerMediaItem = (androidx.media3.common.MediaItem) mediaParams.get(i);
                        externalMediaSources.add(exoPlayer.mediaSourceFactory.createMediaSource(playerMediaItem));
                    }
                    exoPlayer.verifyApplicationThread();
                    // The current window and position are read before the playlist is replaced.
                    exoPlayer.currentWindowIndex(exoPlayer.playbackInfo);
                    exoPlayer.currentPosition();

                    // Counts one more pending operation, then drops the old holder snapshots
                    // before the new ones are recorded.
                    exoPlayer.pendingOperationAcks++;
                    ArrayList holderSnapshots = exoPlayer.mediaSourceHolderSnapshots;
                    holderSnapshots.clear();

                    ArrayList mediaSourceHolders = new ArrayList<>();
                    // Each source is wrapped in a holder that uses the player's lazy-preparation
                    // setting, and its uid and masking source are recorded at the same index,
                    // which keeps snapshots and holders aligned.
                    for (int i = 0; i < externalMediaSources.size(); i++) {
                        MediaSource mediaSource = (MediaSource) externalMediaSources.get(i);
                        boolean useLazyPreparation = exoPlayer.useLazyPreparation;
                        SourceHolder holder = new SourceHolder(mediaSource, useLazyPreparation);
                        mediaSourceHolders.add(holder);
                        Object uid = holder.uid;
                        MaskingMediaSource maskingSource = holder.mediaSource;
                        holderSnapshots.add(i, new HolderSnapshot(uid, maskingSource));
                    }

                    // The shuffle order is recreated with a Random seeded from the old order's
                    // generator and then given slots for all of the new holders.
                    ShuffleOrderImpl shuffleOrder = exoPlayer.shuffleOrder;
                    int holderCount = mediaSourceHolders.size();
                    long nextLong = shuffleOrder.random.nextLong();
                    Random random = new Random(nextLong);
                    exoPlayer.shuffleOrder = new ShuffleOrderImpl(random).cloneAndInsert(holderCount);

                    // The timeline over the new snapshots gives the start window: the first window
                    // in shuffled or normal order, depending on shuffleModeEnabled.
                    PlaylistTimelineImpl childTimeline = new PlaylistTimelineImpl(holderSnapshots, exoPlayer.shuffleOrder);
                    boolean timelineEmpty = childTimeline.isEmpty();
                    int windowCount = childTimeline.windowCount;
                    if (!timelineEmpty && -1 >= windowCount) {
                        throw new IllegalSeekPositionException(Timeline.EMPTY, -1, -9223372036854775807L);
                    }

                    int startWindowIndex = childTimeline.firstWindowIndex(exoPlayer.shuffleModeEnabled);
                    // maskTimeline builds playback info for the new timeline right away,
                    // positioned at the start window.
                    PlaybackInfoState filledPlaybackInfo = exoPlayer.maskTimeline(exoPlayer.playbackInfo, childTimeline,
                            exoPlayer.periodPosition(childTimeline, startWindowIndex, -9223372036854775807L));

                    // State 1 is kept. Otherwise an empty timeline gives 4, a start window below
                    // windowCount gives 2 and one at or past it gives 4; a start window of -1
                    // leaves the state unchanged.
                    int playbackState = filledPlaybackInfo.state;
                    if (playbackState == 1) {
                        playbackState = 1;
                    } else if (!childTimeline.isEmpty()) {
                        if (startWindowIndex != -1) {
                            if (startWindowIndex < windowCount) {
                                playbackState = 2;
                            } else {
                                playbackState = 4;
                            }
                        }
                    } else {
                        playbackState = 4;
                    }
                    PlaybackInfoState statedPlaybackInfo = PlayerImpl.maskPlaybackState(filledPlaybackInfo, playbackState);

                    // Message 17 hands the holders, the shuffle order and the start window to the
                    // internal player's handler. updatePlaybackInfo then publishes the masked info
                    // and flags a period change only when the first period's uid differs and the
                    // old timeline was not empty.
                    long startPositionUs = Util.msToUs(-9223372036854775807L);
                    ShuffleOrderImpl newShuffleOrder = exoPlayer.shuffleOrder;
                    exoPlayer.internalPlayer.handler.obtainMessage(17,
                            new SourceListUpdate(mediaSourceHolders, newShuffleOrder, startWindowIndex, startPositionUs)).sendToTarget();

                    exoPlayer.updatePlaybackInfo(statedPlaybackInfo, 0,
                            !exoPlayer.playbackInfo.periodId.periodUid.equals(statedPlaybackInfo.periodId.periodUid) && !exoPlayer.playbackInfo.timeline.isEmpty(),
                            4, exoPlayer.currentPositionUs(statedPlaybackInfo), -1, false);
                }

                // Preparing and setting play-when-ready run even when no media item was set.
                exoPlayer.prepare();
                exoPlayer.verifyApplicationThread();
                exoPlayer.updatePlayWhenReady(1, true);

                // Stored only inside the rebuild branch, so every recomposition for the same item
                // reuses this player.
                $composer.updateRememberedValue(exoPlayer);
                rememberedPlayer = exoPlayer;
            }

            ExoPlayer playerInstance = (ExoPlayer) rememberedPlayer;

            // The disposable effect is keyed on the player, so a new player for a new item
            // replaces the old effect.
            boolean playerChanged = $composer.changedInstance(playerInstance);
            Object rememberedEffect = $composer.rememberedValue();
            if (playerChanged || rememberedEffect == empty) {
                rememberedEffect = new DisposeLambdas(playerInstance, (byte) 5);
                $composer.updateRememberedValue(rememberedEffect);
            }
            EffectsKt.DisposableEffect(playerInstance, (Function1) rememberedEffect, $composer, 0);

            Density localDensity = (Density) $composer.consume(CompositionLocalsKt.getLocalDensity());
            LayoutDirection localLayoutDirection = (LayoutDirection) $composer.consume(CompositionLocalsKt.getLocalLayoutDirection());

            // Keep the player controls clear of system bars and cutouts
            WeakHashMap insetsHolders = InsetsHolder.instances;
            InsetsSource systemBars = ActivitySettingsGrid.insets($composer, 0).systemBars;
            InsetsSource displayCutout = ActivitySettingsGrid.insets($composer, 0).displayCutout;

            // Insets are in pixels, and each side takes the larger of the system bars and the
            // cutout. Example at density 3: 56 becomes 168 px, and a 48 px bottom inset gives a
            // bottomPadding of 216. The top inset is not used.
            int maxLeft = Math.max(systemBars.current().left, displayCutout.current().left);
            int maxRight = Math.max(systemBars.current().right, displayCutout.current().right);
            int maxBottom = Math.max(systemBars.current().bottom, displayCutout.current().bottom);
            int bottomPadding = DpValues.roundToPx(localDensity, 56.0F) + maxBottom;

            Modifier finalPlayerModifier = ModifierFactory.FILL_MAX_SIZE;

            boolean factoryChanged = $composer.changedInstance(playerInstance);
            Object rememberedSlotWrapper = $composer.rememberedValue();
            if (factoryChanged || rememberedSlotWrapper == empty) {
                // The view factory captures the player and the overlay and is rebuilt only for a
                // new player.
                rememberedSlotWrapper = new PairLambdas(playerInstance, fileOverlay, (byte) 5);
                $composer.updateRememberedValue(rememberedSlotWrapper);
            }
            Function1 finalSlotWrapper = (Function1) rememberedSlotWrapper;

            // The update block is rebuilt whenever any of the three padding values changes, for
            // example when the cutout moves to another side.
            boolean shouldRecompute = $composer.changed(maxLeft) | $composer.changed(maxRight) | $composer.changed(bottomPadding);
            Object offsetArgsRemember = $composer.rememberedValue();
            if (shouldRecompute || offsetArgsRemember == empty) {
                offsetArgsRemember = new InsetsPaddingLambda(maxLeft, maxRight, bottomPadding);
                $composer.updateRememberedValue(offsetArgsRemember);
            }

            // Hosts the player view at full size; the update block receives the left, right and
            // bottom padding.
            AndroidView_androidKt.AndroidView(finalSlotWrapper, finalPlayerModifier,
                    (Function1) offsetArgsRemember, $composer, 48, 0);
        } else {
            $composer.skipToGroupEnd();
        }

        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup == null) return;
        // Restarts repeat the call with the same app, item, playing flag, callbacks and $changed.
        endRestartGroup.updateScope(new VideoRestart(app, item, isPlaying, onTap, fileOverlay, $changed, (byte) 1));
    }
}
