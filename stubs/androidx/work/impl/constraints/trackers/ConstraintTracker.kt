// Stands in for WorkManager's ConstraintTracker (AAR-only; its type argument dropped, the callers
// cast to it bare): a changed state is handed to a copy of the listeners on the main thread (a).
package androidx.work.impl.constraints.trackers

import android.os.Handler
import android.os.Looper

open class ConstraintTracker(initial: Any?) {
    @JvmField var state: Any? = initial
    private val listeners = LinkedHashSet<Listener>()

    fun interface Listener {
        fun onConstraintChanged(state: Any?)
    }

    fun addListener(listener: Listener) {
        synchronized(listeners) { if (listeners.add(listener)) listener.onConstraintChanged(state) }
    }

    fun setState(newState: Any?) {
        val copy = synchronized(listeners) {
            if (state == newState) return
            state = newState
            listeners.toList()
        }
        Handler(Looper.getMainLooper()).post { a(copy, this) }
    }

    companion object {
        @JvmStatic
        fun a(listeners: List<Listener>, tracker: ConstraintTracker) {
            for (listener in listeners) listener.onConstraintChanged(tracker.state)
        }
    }
}
