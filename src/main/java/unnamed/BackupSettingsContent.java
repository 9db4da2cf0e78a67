/*
 * Builds the backup settings screen as one composable body. It reads the current values from the
 * injected state holders and emits, in a fixed order, toggle rows, two clickable navigation rows,
 * the free-up-space controls, the account line with its sign-in button and an app note. Each
 * change callback is cached in the composer's positional slots and rebuilt only when its keys
 * change, so the order of rememberedValue calls must stay the same on every pass. The conditional
 * low-storage chips sit inside keyed replace groups so that showing or hiding them keeps the slot
 * table consistent.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.List;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.IntState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BackupSettingsContent implements Function2 {
    public final State accountState;
    /**
     * Passed to clickable as the click action of the Phone folders row.
     */
    public final Function0 onPhoneFolders;
    /**
     * Passed to clickable as the click action of the Photos library row.
     */
    public final Function0 onPhotosLibrary;
    /**
     * Read for the stored upload_pattern shown under Photos library, and used as a key for every
     * cached callback, so a new instance rebuilds them all.
     */
    public final MediaStoreHelper preferences;
    /**
     * The four MutableState fields that follow each back one toggle row and are handed to that
     * row's BackupToggleAction.
     */
    public final MutableState pauseBackup;
    public final MutableState signInAction;
    public final Function0 backupAction;
    public final MutableState onlyWhileCharging;
    public final MutableState backupPhotosOverMobile;
    public final MutableState offerRemoval;
    public final MutableState backupVideosOverMobile;
    /**
     * Current keep duration passed to the picker; its callback is keyed only on preferences.
     */
    public final MutableIntState keepDuration;
    /**
     * Selected low-storage threshold; a chip is shown as selected when its number equals this
     * value.
     */
    public final MutableIntState lowStorageThreshold;

    public BackupSettingsContent(MediaStoreHelper preferences, Function0 backupAction, Function0 onPhoneFolders, Function0 onPhotosLibrary, MutableState pauseBackup, MutableState backupPhotosOverMobile, MutableState backupVideosOverMobile, MutableState onlyWhileCharging, MutableIntState keepDuration, MutableState offerRemoval, MutableIntState lowStorageThreshold, State accountState, MutableState signInAction) {
        this.preferences = preferences;
        this.backupAction = backupAction;
        this.onPhoneFolders = onPhoneFolders;
        this.onPhotosLibrary = onPhotosLibrary;
        this.pauseBackup = pauseBackup;
        this.backupPhotosOverMobile = backupPhotosOverMobile;
        this.backupVideosOverMobile = backupVideosOverMobile;
        this.onlyWhileCharging = onlyWhileCharging;
        this.keepDuration = keepDuration;
        this.offerRemoval = offerRemoval;
        this.lowStorageThreshold = lowStorageThreshold;
        this.accountState = accountState;
        this.signInAction = signInAction;
    }

    /**
     * Takes the composer and the packed change flags and always returns Unit.INSTANCE; the rows
     * are emitted only when the composer says this pass must run.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int flags = (Integer) obj2;
        // Bit 0 of flags is handed to shouldExecute, and the second argument is false only when
        // the low two bits equal 2. When this returns false, the else branch calls skipToGroupEnd,
        // so none of the UI below is emitted.
        if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            SettingsComponents.header("Backup", composer, 6);
            MutableState booleanState = this.pauseBackup;
            // The value is read before the callback is looked up, so the toggle shows the state as
            // it stands on this pass.
            boolean booleanValue = (Boolean) booleanState.getValue();
            MediaStoreHelper settings = this.preferences;
            // A non-short-circuit | is used so both changed calls always run; each one consumes a
            // slot, and skipping one would shift every later slot.
            boolean changed = composer.changed(settings) | composer.changedInstance(this.backupAction);
            Object rememberedPause = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // The callback is rebuilt when either key changed or when the slot still holds the
            // empty marker on the first pass; otherwise the cached instance is reused.
            if (changed || rememberedPause == empty) {
                // The byte tag is 0 here and 1, 2 and 3 in the three rows below, giving each
                // toggle a BackupToggleAction with a distinct tag over its own state.
                rememberedPause = new BackupToggleAction(settings, this.backupAction, booleanState, (byte) 0);
                composer.updateRememberedValue(rememberedPause);
            }
            SettingsComponents.toggleItem("Pause backup", null, booleanValue, (Function1) rememberedPause, composer, 54);
            MutableState booleanState2 = this.backupPhotosOverMobile;
            boolean booleanValue2 = (Boolean) booleanState2.getValue();
            // This repeats the same key check for the second toggle. It needs its own changed
            // calls because each remembered slot is read in sequence.
            boolean changed2 = composer.changed(settings) | composer.changedInstance(this.backupAction);
            Object rememberedPhotos = composer.rememberedValue();
            if (changed2 || rememberedPhotos == empty) {
                rememberedPhotos = new BackupToggleAction(settings, this.backupAction, booleanState2, (byte) 1);
                composer.updateRememberedValue(rememberedPhotos);
            }
            SettingsComponents.toggleItem("Back up photos over mobile data", "Otherwise only on Wi-Fi", booleanValue2, (Function1) rememberedPhotos, composer, 54);
            MutableState booleanState3 = this.backupVideosOverMobile;
            boolean booleanValue3 = (Boolean) booleanState3.getValue();
            boolean changed3 = composer.changed(settings) | composer.changedInstance(this.backupAction);
            Object rememberedVideos = composer.rememberedValue();
            if (changed3 || rememberedVideos == empty) {
                rememberedVideos = new BackupToggleAction(settings, this.backupAction, booleanState3, (byte) 2);
                composer.updateRememberedValue(rememberedVideos);
            }
            SettingsComponents.toggleItem("Back up videos over mobile data", "Videos can be large", booleanValue3, (Function1) rememberedVideos, composer, 54);
            MutableState booleanState4 = this.onlyWhileCharging;
            boolean booleanValue4 = (Boolean) booleanState4.getValue();
            boolean changed4 = composer.changed(settings) | composer.changedInstance(this.backupAction);
            Object rememberedCharging = composer.rememberedValue();
            if (changed4 || rememberedCharging == empty) {
                rememberedCharging = new BackupToggleAction(settings, this.backupAction, booleanState4, (byte) 3);
                composer.updateRememberedValue(rememberedCharging);
            }
            SettingsComponents.toggleItem("Only while charging", null, booleanValue4, (Function1) rememberedCharging, composer, 54);

            // Phone folders row
            Modifier fillWidth = ModifierFactory.FILL_MAX_WIDTH;
            // The row fills the width, becomes clickable with onPhoneFolders as its action, and
            // then gets 16 of padding, so the padding lies inside the clickable area.
            Modifier phoneFoldersRow = LayoutModifiers.padding(PaintUtils.clickable(fillWidth, false, null, this.onPhoneFolders, 15), 16.0F);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            Arrangement.Horizontal arrangeStart = Arrangement.INSTANCE.getStart();
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(arrangeStart, centerVertically, composer, 0);
            // The compound key hash is captured before the node starts, so the value stored on the
            // node is the one for this position.
            int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, phoneFoldersRow);
            ComposeUiNode.Companion.getClass();
            // Node emission follows a fixed pattern: start a reusable node, create it when the
            // composer is inserting for the first time or reuse the existing one, then set the
            // measure policy, local map, key hash and modifier, and finally close it with
            // endNode().
            composer.startReusableNode();
            boolean inserting = composer.getInserting();
            Function0 creator = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composer.createNode(creator);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            NodeUpdater.set(setMeasurePolicy, composer, rowPolicy);
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            NodeUpdater.set(setLocalMap, composer, localMap);
            Integer keyHashValue = keyHash;
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            NodeUpdater.set(setKeyHash, composer, keyHashValue);
            // This syncs the key hash after it is set on the row node; the inner column and the
            // later nodes use ComposeHelpers.setKeyHash instead.
            NodeUpdater.syncKeyHash(composer);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            NodeUpdater.set(setModifier, composer, rowModifier);
            Alignment.Horizontal alignStart = Alignment.Companion.getStart();
            Arrangement.Vertical arrangeTop = Arrangement.INSTANCE.getTop();
            // A top-arranged, start-aligned column nested in the row stacks the title above the
            // caption.
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(arrangeTop, alignStart, composer, 0);
            int columnKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap columnLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier emptyModifier = Modifier.Companion;
            Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, emptyModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(creator);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setMeasurePolicy, composer, columnPolicy);
            NodeUpdater.set(setLocalMap, composer, columnLocalMap);
            NodeUpdater.setKeyHash(columnKeyHash, composer, setKeyHash, composer);
            NodeUpdater.set(setModifier, composer, columnModifier);
            MessageDisplay.text("Phone folders", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, Themes.typography(composer).titleMedium, composer, 6, 0, 131070);
            TextStyle captionStyle = Themes.typography(composer).bodySmall;
            CompositionLocal localColors = LocalColorScheme.LOCAL;
            // The caption takes the mutedText color from the ColorScheme provided through
            // localColors, which sets it apart from the title.
            MessageDisplay.text("Which folders on this phone are backed up", null, ((AppColorScheme) composer.consume(localColors)).onSurfaceVariant, 0L, 0L, 0L, 0, false, 0, 0, captionStyle,
                    composer, 6, 0, 131066);
            // The first endNode closes the inner column and the second closes the row; one close
            // is needed per startReusableNode.
            composer.endNode();
            composer.endNode();

            // Photos library row
            Modifier libraryRow = LayoutModifiers.padding(PaintUtils.clickable(fillWidth, false, null, this.onPhotosLibrary, 15), 16.0F);
            MeasurePolicy libraryRowPolicy = RowKt.rowMeasurePolicy(arrangeStart, centerVertically, composer, 0);
            int libraryKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap libraryLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier libraryRowModifier = ComposedModifierKt.materializeModifier(composer, libraryRow);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(creator);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setMeasurePolicy, composer, libraryRowPolicy);
            NodeUpdater.set(setLocalMap, composer, libraryLocalMap);
            NodeUpdater.setKeyHash(libraryKeyHash, composer, setKeyHash, composer);
            NodeUpdater.set(setModifier, composer, libraryRowModifier);
            MeasurePolicy libraryColumnPolicy = ColumnKt.columnMeasurePolicy(arrangeTop, alignStart, composer, 0);
            int libraryColumnKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap libraryColumnLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier libraryColumnModifier = ComposedModifierKt.materializeModifier(composer, emptyModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(creator);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setMeasurePolicy, composer, libraryColumnPolicy);
            NodeUpdater.set(setLocalMap, composer, libraryColumnLocalMap);
            NodeUpdater.setKeyHash(libraryColumnKeyHash, composer, setKeyHash, composer);
            NodeUpdater.set(setModifier, composer, libraryColumnModifier);
            MessageDisplay.text("Photos library", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, Themes.typography(composer).titleMedium, composer, 6, 0, 131070);
            // This reads upload_pattern from the helper's SharedPreferences each time it
            // recomposes; it is null when the key was never stored.
            String uploadPattern = ((SharedPreferences) settings.delegate).getString("upload_pattern", null);
            // Without a stored pattern the caption reads "Uploads go to /Photos/{year}/{month};
            // library folders"; a stored pattern replaces only the middle part.
            String uploadInfo = "Uploads go to " + (uploadPattern == null ? "/Photos/{year}/{month}" : uploadPattern) + "; library folders";
            TextStyle libraryCaptionStyle = Themes.typography(composer).bodySmall;
            MessageDisplay.text(uploadInfo, null, ((AppColorScheme) composer.consume(localColors)).onSurfaceVariant, 0L, 0L, 0L, 0, false, 0, 0, libraryCaptionStyle, composer, 0, 0, 131066);
            composer.endNode();
            composer.endNode();

            MaterialWidgets.divider(null, 0.0F, 0L, composer, 0, 7);
            SettingsComponents.header("Editing", composer, 6);
            // The editing options come as one prebuilt block that is placed between the two
            // dividers.
            SettingsComponents.editingOptions(composer, 0);
            MaterialWidgets.divider(null, 0.0F, 0L, composer, 0, 7);
            SettingsComponents.header("Free up space", composer, 6);
            MessageDisplay.text("Keep recent photos and videos on the phone for:", LayoutModifiers.paddingSymmetric(emptyModifier, 16.0F, 0.0F, 2), 0L, 0L, 0L, 0L, 0, false,
                    0, 0, Themes.typography(composer).bodyMedium, composer, 54, 0, 131068);
            MutableIntState keepDuration = this.keepDuration;
            int keepDays = keepDuration.getIntValue();
            // Only preferences is a key here, unlike the toggles, because PreferenceCallback is
            // not given backupAction.
            boolean changedKeep = composer.changed(settings);
            Object rememberedKeep = composer.rememberedValue();
            if (changedKeep || rememberedKeep == empty) {
                // Byte 15 marks the keep-duration callback, and the offer toggle below uses 16
                // with its own state.
                rememberedKeep = new PreferenceCallback(settings, keepDuration, (byte) 15);
                composer.updateRememberedValue(rememberedKeep);
            }
            SettingsComponents.keepDurationPicker(keepDays, (Function1) rememberedKeep, composer, 0);
            MutableState offerRemoval = this.offerRemoval;
            boolean booleanValue5 = (Boolean) offerRemoval.getValue();
            boolean changedOffer = composer.changed(settings);
            Object rememberedOffer = composer.rememberedValue();
            if (changedOffer || rememberedOffer == empty) {
                rememberedOffer = new PreferenceCallback(settings, offerRemoval, (byte) 16);
                composer.updateRememberedValue(rememberedOffer);
            }
            SettingsComponents.toggleItem("Offer when storage is low",
                    "When the phone runs low, offer to remove photos and videos older than this that are safely in Trove",
                    booleanValue5, (Function1) rememberedOffer, composer, 54);
            // The state is read again rather than reusing booleanValue5. Either value is the one
            // read on this pass.
            if ((Boolean) offerRemoval.getValue()) {
                // Each branch opens a replace group with its own key, so switching between showing
                // and hiding the chips replaces that slot range instead of misreading it.
                composer.startReplaceGroup(196869358);
                MessageDisplay.text("Low means less than this much free:", LayoutModifiers.paddingSymmetric(emptyModifier, 16.0F, 0.0F, 2), 0L, 0L, 0L, 0L, 0, false, 0, 0,
                        Themes.typography(composer).bodyMedium, composer, 54, 0, 131068);
                // The chip row scrolls horizontally with a remembered scroll state and has 16 of
                // horizontal padding and 4 of vertical padding.
                Modifier chipRow = LayoutModifiers.paddingSymmetric(ScrollKt.horizontalScroll(Modifier.Companion, ScrollKt.rememberScrollState(0, composer, 0, 1), true, null, false), 16.0F, 4.0F);
                // The chips are spaced 8 apart, so four chips need three gaps of 8.
                MeasurePolicy chipRowPolicy = RowKt.rowMeasurePolicy(Arrangements.spacedBy(8.0F), centerVertically, composer, 6);
                int chipKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap chipLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier chipRowModifier = ComposedModifierKt.materializeModifier(composer, chipRow);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(creator);
                } else {
                    composer.useNode();
                }
                NodeUpdater.set(setMeasurePolicy, composer, chipRowPolicy);
                NodeUpdater.set(setLocalMap, composer, chipLocalMap);
                NodeUpdater.setKeyHash(chipKeyHash, composer, setKeyHash, composer);
                NodeUpdater.set(setModifier, composer, chipRowModifier);
                // The loop gets its own replace group so the chip slots are kept apart from the
                // row node's slots.
                composer.startReplaceGroup(2046017691);
                // The offered thresholds are fixed at 5, 10, 15 and 20. With a stored value of 10,
                // only the second chip is selected.
                for (Number number : (List<Number>) (List) CollectionsKt.listOf(new Integer[]{5, 10, 15, 20})) {
                    int threshold = number.intValue();
                    MutableIntState lowStorageThreshold = this.lowStorageThreshold;
                    boolean selected = lowStorageThreshold.getIntValue() == threshold;
                    // The threshold value is a key too, so each chip's cached
                    // ThresholdSelectAction keeps its own number even though all chips share one
                    // call site.
                    boolean changedThreshold = composer.changed(threshold) | composer.changed(settings);
                    Object rememberedThreshold = composer.rememberedValue();
                    if (changedThreshold || rememberedThreshold == empty) {
                        rememberedThreshold = new ThresholdSelectAction(threshold, settings, lowStorageThreshold);
                        composer.updateRememberedValue(rememberedThreshold);
                    }
                    // Chip labels come from a ThresholdLabel wrapped in a composable lambda under
                    // a fixed key, built with the chip's threshold.
                    Chips.filterChip(selected, (Function0) rememberedThreshold, ComposeLambdas.composableLambda(-738428003, new ThresholdLabel(threshold), composer), null, false, null, null, null, null, composer,
                            384, 4088);
                }
                // These three closes undo, in reverse order, the loop group, the chip row node and
                // the outer replace group opened above.
                composer.endReplaceGroup();
                composer.endNode();
                composer.endReplaceGroup();
            } else {
                // The hidden branch still opens and closes an empty group, so the slot structure
                // stays the same size whichever way the toggle is set.
                composer.startReplaceGroup(197395025);
                composer.endReplaceGroup();
            }
            MaterialWidgets.divider(LayoutModifiers.paddingEdges(emptyModifier, 0.0F, 12.0F, 0.0F, 0.0F, 13), 0.0F, 0L, composer, 6, 6);
            SettingsComponents.header("Account", composer, 6);
            // This is null when no account is stored. The line then shows "Not signed in";
            // otherwise it shows the user name, " on " and the server joined together.
            WebDavClient account = (WebDavClient) this.accountState.getValue();
            MessageDisplay.text(account != null ? account.config.username + " on " + account.config.server : "Not signed in", LayoutModifiers.paddingSymmetric(emptyModifier, 16.0F, 0.0F, 2), 0L, 0L,
                    0L, 0L, 0, false, 0, 0, null, composer, 48, 0, 262140);
            // No key is checked, so the sign-in action is built once on the first pass and reused
            // for as long as this slot lives.
            Object rememberedSignIn = composer.rememberedValue();
            if (rememberedSignIn == empty) {
                rememberedSignIn = new StateAction(this.signInAction, (byte) 8);
                composer.updateRememberedValue(rememberedSignIn);
            }
            BitmapUtils.textButton((Function0) rememberedSignIn, LayoutModifiers.paddingSymmetric(emptyModifier, 8.0F, 0.0F, 2), false, null, null, null, ButtonContents.accountButtonContent, composer, 805306422, 508);
            MaterialWidgets.divider(LayoutModifiers.paddingEdges(emptyModifier, 0.0F, 8.0F, 0.0F, 0.0F, 13), 0.0F, 0L, composer, 6, 6);
            SettingsComponents.header("App", composer, 6);
            AppSection.appInfo(composer, 0);
            Modifier noteModifier = LayoutModifiers.padding(emptyModifier, 16.0F);
            // This note reads typography straight from localTypography through consume, while the
            // rows above use Themes.typography.
            TextStyle noteStyle = ((AppTypography) composer.consume(LocalAppTypography.LOCAL)).bodySmall;
            MessageDisplay.text("Works without Google services. Updates come straight from your Trove server, not an app store.", noteModifier,
                    ((AppColorScheme) composer.consume(LocalColorScheme.LOCAL)).onSurfaceVariant, 0L, 0L, 0L, 0, false, 0, 0, noteStyle, composer, 54, 0, 131064);
        } else {
            // On a skipped pass the composer jumps past everything this group emitted last time
            // and keeps it unchanged.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
