/*
 * Single activity that hosts the Compose UI and hands launch intents and new intents to the
 * PhotosScreenState view model. onCreate sets up edge-to-edge system bars before super.onCreate.
 * It then records the intent, posts it as an IntentEvent, and installs or reuses the compose host
 * view as the content. onNewIntent repeats the intent hand-off, so intentState and the view
 * model's intentEvent follow the latest intent.
 */
package se.valredex.trove.photos;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.activity.ComponentActivity;
import androidx.activity.SystemBarStyle;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;
import androidx.savedstate.ViewTreeSavedStateRegistryOwner;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import unnamed.ActivityLambda;
import unnamed.ActivityContent;
import unnamed.EdgeToEdgeApi35;
import unnamed.EdgeToEdgeBase;
import unnamed.EdgeToEdgeImpl;
import unnamed.InsetsListenerView;
import unnamed.IntentEvent;
import unnamed.LayoutDefaults;
import unnamed.MediaUris;
import unnamed.PhotosScreenState;
import unnamed.SimpleLambda;
import unnamed.ThemeApplyRunnable;
import unnamed.ViewModelDelegate;

public final class MainActivity extends ComponentActivity {
    public final ViewModelDelegate viewModel;
    public static final int DEFAULT_FLAG = 0;
    public final MutableState intentState;

    /**
     * Stores the model class and three ActivityLambda producers on the delegate; the constructor
     * itself creates no view model.
     */
    public MainActivity() {
        ActivityLambda factoryProducer = new ActivityLambda(this, (byte) 0);
        KClass modelType = Reflection.getOrCreateKotlinClass(PhotosScreenState.class);
        ActivityLambda storeProducer = new ActivityLambda(this, (byte) 1);
        ActivityLambda extrasProducer = new ActivityLambda(this, (byte) 2);
        ViewModelDelegate delegate = new ViewModelDelegate();
        delegate.modelClass = modelType;
        delegate.storeProducer = storeProducer;
        delegate.factoryProducer = factoryProducer;
        delegate.extrasProducer = extrasProducer;
        viewModel = delegate;
        intentState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        int backgroundColor = 0;
        int scrimColor = 0;
        SimpleLambda statusDetector = new SimpleLambda((byte) 12);
        SystemBarStyle statusBarStyle = SystemBarStyle.Companion.auto(backgroundColor, scrimColor, statusDetector);
        int lightScrim = -419430401;
        int darkScrim = -2145707237;
        SimpleLambda navigationDetector = new SimpleLambda((byte) 12);
        SystemBarStyle navigationBarStyle = SystemBarStyle.Companion.auto(lightScrim, darkScrim, navigationDetector);
        View view = getWindow().getDecorView();
        view.getClass();
        // The implementation is cached in a static field, so it is chosen once per process and
        // shared by later activity instances; API 35 and above get EdgeToEdgeApi35.
        EdgeToEdgeImpl impl = MediaUris.edgeToEdgeImpl;
        if (impl == null) {
            impl = Build.VERSION.SDK_INT >= 35 ? new EdgeToEdgeApi35() : new EdgeToEdgeImpl();
            MediaUris.edgeToEdgeImpl = impl;
        }
        ThemeApplyRunnable themeApplier = new ThemeApplyRunnable(impl, statusBarStyle, navigationBarStyle, this, view);
        ViewGroup group = (ViewGroup) view;
        int i = 0;
        // Adds the listener view only once per decor view.
        while (true) {
            if (i >= group.getChildCount()) {
                Context context = group.getContext();
                // The listener view is hidden (8 is View.GONE), never draws, and carries the impl
                // as its tag.
                View listenerView = new InsetsListenerView(themeApplier, context);
                listenerView.setTag(impl);
                listenerView.setVisibility(View.GONE);
                listenerView.setWillNotDraw(true);
                group.addView(listenerView);
                break;
            }
            int next = i + 1;
            View child = group.getChildAt(i);
            if (child == null) {
                throw new IndexOutOfBoundsException();
            }
            // A child tagged with an EdgeToEdgeBase marks an earlier run on this decor view, so
            // the scan stops without adding another listener.
            if (child.getTag() instanceof EdgeToEdgeBase) {
                break;
            }
            i = next;
        }
        // Runs once right away, so bar styling is in place before the window is configured and
        // before super.onCreate.
        themeApplier.run();
        Window window = getWindow();
        window.getClass();
        impl.adjustLayoutInDisplayCutoutMode(window);
        super.onCreate(bundle);
        Intent intent = getIntent();
        this.intentState.setValue(intent);
        // The intent is posted on a fresh start, or when a restored view model has no screens. A
        // recreation whose view model already holds screens does not handle the launch intent
        // again.
        if (bundle == null || ((PhotosScreenState) this.viewModel.getValue()).screens.isEmpty()) {
            PhotosScreenState state = (PhotosScreenState) this.viewModel.getValue();
            Intent currentIntent = getIntent();
            IntentEvent event = new IntentEvent(currentIntent);
            state.intentEvent.setValue(event);
        }
        ActivityContent content = new ActivityContent(this, (byte) 0);
        Function2 composable = new ComposableLambdaImpl(223164412, true, content);
        ViewGroup.LayoutParams params = LayoutDefaults.params;
        View existing = ((ViewGroup) this.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeView host = existing instanceof ComposeView ? (ComposeView) existing : null;
        // An existing ComposeView in the content root is reused and only gets new content, so
        // no second host is stacked.
        if (host != null) {
            host.setParentCompositionContext(null);
            host.setContent(composable);
        }
        else {
            host = new ComposeView(this);
            host.setParentCompositionContext(null);
            host.setContent(composable);
            View decorView = getWindow().getDecorView();
            // Each owner tag is set only when none can be found from the decor view, so an owner
            // that is already attached is kept.
            if (ViewTreeLifecycleOwner.get(decorView) == null) {
                decorView.setTag(R.id.view_tree_lifecycle_owner, this);
            }

            if (ViewTreeViewModelStoreOwner.get(decorView) == null) {
                decorView.setTag(R.id.view_tree_view_model_store_owner, this);
            }

            if (ViewTreeSavedStateRegistryOwner.get(decorView) == null) {
                decorView.setTag(R.id.view_tree_saved_state_registry_owner, this);
            }

            this.setContentView(host, params);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        intent.getClass();
        super.onNewIntent(intent);
        // Makes later getIntent calls return this intent instead of the one that launched the
        // activity.
        this.setIntent(intent);
        this.intentState.setValue(intent);
        PhotosScreenState state = (PhotosScreenState) this.viewModel.getValue();
        IntentEvent event = new IntentEvent(intent);
        // Unlike onCreate, the event is posted every time, so each new intent reaches the view
        // model.
        state.intentEvent.setValue(event);
    }
}
