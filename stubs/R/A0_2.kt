// Stands in for the Compose runtime's Recomposer under renamed names (R.*): A0_2 holds c its state
// lock, d the runner job, u its state (h(expected, new) the state flow's update: null expected
// sets it), r the pending work continuation, e the close cause; u0_2 the Recomposer state.
package R

import kotlinx.coroutines.flow.MutableStateFlow

enum class u0_2 { ShutDown, ShuttingDown, Inactive, InactivePendingWork, Idle, PendingWork }

class StateCell(initial: Any?) : MutableStateFlow<Any?> by MutableStateFlow(initial) {
    fun h(expected: Any?, new: Any?): Boolean =
        if (expected == null) { value = new; true } else compareAndSet(expected, new)
}

class A0_2(@JvmField var d: kotlinx.coroutines.Job? = null) {
    @JvmField val c = Any()
    @JvmField val u = StateCell(u0_2.Inactive)
    @JvmField var r: Any? = null
    @JvmField var e: Throwable? = null
}
