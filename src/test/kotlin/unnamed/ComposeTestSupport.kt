package unnamed

import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Compose's UI dispatchers post their work to the main looper and mark it as scheduled. A test that ends while such a
 * post is pending has it dropped by Robolectric's looper reset, and the dispatcher, still marked, never dispatches
 * again in the tests after it. Compose tests call [reviveUiDispatchers] first.
 */
object ComposeTestSupport {
    @JvmStatic
    fun reviveUiDispatchers() {
        for (context in listOf(AndroidUiDispatcher.Main, AndroidUiDispatcher.CurrentThread)) {
            val dispatcher = context[ContinuationInterceptor] as AndroidUiDispatcher
            for (name in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
                AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }.setBoolean(dispatcher, false)
            }
            dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
        }
    }
}
