// Stands in for lifecycle-runtime-compose's LifecycleStartEffect body (renamed, package
// `effects`): the DisposableEffect body that runs the start effect on ON_START and its stop step
// on ON_STOP and on dispose.
package effects

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import lifecyclecompose.LifecycleEffectScope

class LifecycleEffectLambda(
    private val owner: LifecycleOwner?,
    private val scope: LifecycleEffectScope,
    private val effects: Function1<*, *>,
    private val mask: Int,
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(effectScope: Any?): Any? {
        var result: LifecycleEffectScope.StopResult? = null
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> result = (effects as Function1<Any?, Any?>)(scope) as LifecycleEffectScope.StopResult?
                Lifecycle.Event.ON_STOP -> result?.runStopOrDisposeEffect().also { result = null }
                else -> {}
            }
        }
        val lifecycle = owner!!.lifecycle
        lifecycle.addObserver(observer)
        return R.y_2 {
            lifecycle.removeObserver(observer)
            result?.runStopOrDisposeEffect()
        }
    }
}
