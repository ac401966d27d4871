// Stands in for lifecycle-runtime-compose as spelled in package `lifecyclecompose`:
// LocalLifecycleOwner and LifecycleStartStopEffectScope.
package lifecyclecompose

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/** The scope a lifecycle start effect runs in; onStopOrDispose gives the effect's stop step. */
class LifecycleEffectScope(val lifecycle: Lifecycle) {
    fun interface StopResult {
        fun runStopOrDisposeEffect()
    }

    fun onStopOrDispose(block: () -> Unit): StopResult = StopResult(block)
}

object LocalOwners {
    /** LocalLifecycleOwner: the composition's activity when nothing else is provided. */
    @JvmField val lifecycleOwner = ProvidableCompositionLocal<Any?> {
        // The library's default only throws; here the composition's context is tried first.
        R.G_2.current?.context as? LifecycleOwner ?: throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
    }
}
