// Stands in for the library lambdas that SubscriptionCoroutine launches (R8-merged suspend lambda classes):
// transformLatestChild, the child of kotlinx.coroutines' transformLatest, which applies the transform to what it
// captured;
// elevationAnimation, material3's elevation update launched for the latest interaction.
package unnamed

import androidx.compose.foundation.interaction.Interaction
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

fun transformLatestChild(transform: suspend (Any?, Any?) -> Any?, value: Any?, scope: CoroutineScope, completion: Continuation<*>?, kind: Byte): suspend CoroutineScope.() -> Unit =
    { transform(scope, value) }

fun elevationAnimation(animatable: FloatingActionButtonElevationAnimatable, target: Interaction?, completion: Continuation<*>?, kind: Byte): suspend CoroutineScope.() -> Unit =
    { animatable.animateElevation(target) }
