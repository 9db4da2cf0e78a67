// Stand-ins for the pieces of androidx.activity (activity, activity-ktx, activity-compose) that R8 inlined into
// MainActivity and that are internal or private in the library: enableEdgeToEdge's implementations (EdgeToEdgeBase,
// EdgeToEdgeImpl = the API 30 one, EdgeToEdgeApi35), its default dark-mode lambda, the hidden view that re-applies
// the bar style, the static that caches the implementation, by viewModels()'s producer lambdas and delegate, and
// setContent's layout params. Each does what the library's own does.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.annotation.SuppressLint
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

open class EdgeToEdgeBase {
    open fun setUp(statusBarStyle: SystemBarStyle, navigationBarStyle: SystemBarStyle, window: Window, view: View,
                   statusBarIsDark: Boolean, navigationBarIsDark: Boolean) {
    }

    open fun adjustLayoutInDisplayCutoutMode(window: Window) {
    }
}

/** enableEdgeToEdge on API 30 to 34: transparent-or-scrim bars drawn over, icons light or dark to fit. */
open class EdgeToEdgeImpl : EdgeToEdgeBase() {
    @Suppress("DEPRECATION")
    override fun setUp(statusBarStyle: SystemBarStyle, navigationBarStyle: SystemBarStyle, window: Window, view: View,
                       statusBarIsDark: Boolean, navigationBarIsDark: Boolean) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = statusBarStyle.getScrimWithEnforcedContrast(statusBarIsDark)
        window.navigationBarColor = navigationBarStyle.getScrimWithEnforcedContrast(navigationBarIsDark)
        appearance(navigationBarStyle, window, view, statusBarIsDark, navigationBarIsDark)
    }

    protected fun appearance(navigationBarStyle: SystemBarStyle, window: Window, view: View, statusBarIsDark: Boolean,
                             navigationBarIsDark: Boolean) {
        window.isStatusBarContrastEnforced = false
        window.isNavigationBarContrastEnforced = navigationBarStyle.nightMode == UiModeManager.MODE_NIGHT_AUTO
        WindowInsetsControllerCompat(window, view).run {
            isAppearanceLightStatusBars = !statusBarIsDark
            isAppearanceLightNavigationBars = !navigationBarIsDark
        }
    }

    override fun adjustLayoutInDisplayCutoutMode(window: Window) {
        window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
    }
}

/** From API 35 the system draws the bars edge to edge itself and ignores their colours. */
class EdgeToEdgeApi35 : EdgeToEdgeImpl() {
    override fun setUp(statusBarStyle: SystemBarStyle, navigationBarStyle: SystemBarStyle, window: Window, view: View,
                       statusBarIsDark: Boolean, navigationBarIsDark: Boolean) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        appearance(navigationBarStyle, window, view, statusBarIsDark, navigationBarIsDark)
    }
}

/** The hidden view enableEdgeToEdge adds to the decor view: it applies the bar style again on a configuration change. */
@SuppressLint("ViewConstructor")
class InsetsListenerView(private val apply: Runnable, context: Context) : View(context) {
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        apply.run()
    }
}

/** The R8-merged lambda class of EdgeToEdge.kt; kind 12 is SystemBarStyle.auto's detectDarkMode (night mode is on). */
class SimpleLambda(private val kind: Byte) : Lambda<Boolean>(1), (Resources) -> Boolean {
    override fun invoke(resources: Resources): Boolean =
        (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}

/** The static of EdgeToEdge.kt that caches the implementation for the process. */
object MediaUris {
    @JvmField var edgeToEdgeImpl: EdgeToEdgeImpl? = null
}

/** setContent's DefaultActivityContentLayoutParams. */
object LayoutDefaults {
    @JvmField val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}

/** by viewModels()'s producers: 0 the default factory, 1 the store, 2 the default creation extras. */
class ActivityLambda(private val activity: ComponentActivity, private val kind: Byte) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = when (kind.toInt()) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}

/** by viewModels()'s delegate as R8 left it (fields written after a bare constructor): a ViewModelLazy made on first use. */
class ViewModelDelegate : Lazy<ViewModel> {
    @JvmField var modelClass: KClass<out ViewModel>? = null
    @JvmField var storeProducer: (() -> Any)? = null
    @JvmField var factoryProducer: (() -> Any)? = null
    @JvmField var extrasProducer: (() -> Any)? = null
    private val lazy by lazy {
        ViewModelLazy(modelClass!!, { storeProducer!!() as ViewModelStore }, { factoryProducer!!() as ViewModelProvider.Factory },
            { extrasProducer!!() as CreationExtras })
    }

    override val value: ViewModel get() = lazy.value
    override fun isInitialized(): Boolean = lazy.isInitialized()
}
