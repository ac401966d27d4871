// Stands in for lifecycle-runtime-compose's effect internals under renamed names (Z1.*): d_2 the
// LifecycleStartStopEffectScope, a_2 the observer LifecycleStartEffect adds (the effect on
// ON_START, its stop step on ON_STOP), b_2 the onDispose results of the effects (kind 0: remove
// the observer and run the stop step; kind 1: unregister a saveable entry; kind 2: drop a back
// stack entry from its list).
package Z1

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref
import lifecyclecompose.LifecycleEffectScope

typealias d_2 = LifecycleEffectScope

class a_2(private val scope: d_2, private val result: Ref.ObjectRef<Any?>, private val effects: Function1<Any?, Any?>) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> result.element = effects(scope)
            Lifecycle.Event.ON_STOP -> stop(result)
            else -> {}
        }
    }

    companion object {
        fun stop(result: Ref.ObjectRef<Any?>) {
            (result.element as LifecycleEffectScope.StopResult?)?.runStopOrDisposeEffect()
            result.element = null
        }
    }
}

class b_2(private val a: Any?, private val b: Any?, private val c: Any?, private val kind: Int) : R.y_2 {
    override fun a() {
        when (kind) {
            0 -> {
                (a as androidx.lifecycle.LifecycleOwner).lifecycle.removeObserver(b as LifecycleEventObserver)
                @Suppress("UNCHECKED_CAST")
                a_2.stop(c as Ref.ObjectRef<Any?>)
            }
            1 -> (a as f0.d_2).m.remove(b)
            else -> (c as MutableList<*>).remove(b)
        }
    }
}
