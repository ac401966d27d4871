// Stands in for Room's InvalidationTracker (renamed): l the database, s the context its refresh
// runs in, c the number of observers, p set while a refresh is pending. Tables reported changed
// are handed to every observer by the refresh body (V_2).
package androidx.room

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext

class M_2(@JvmField val l: L_2, @JvmField val s: CoroutineContext) {
    @JvmField var c = 0
    @JvmField val p = AtomicBoolean(false)
    private val observers = ArrayList<(Set<String>) -> Unit>()
    private val invalidated = LinkedHashSet<String>()

    fun addObserver(observer: (Set<String>) -> Unit) {
        synchronized(observers) { observers.add(observer); c = observers.size }
    }

    fun invalidate(table: String) {
        synchronized(invalidated) { invalidated.add(table) }
    }

    /** Clears the pending flag and hands the tables changed since the last refresh on. */
    fun refresh() {
        p.set(false)
        val tables = synchronized(invalidated) { invalidated.toSet().also { invalidated.clear() } }
        if (tables.isEmpty()) return
        for (observer in synchronized(observers) { observers.toList() }) observer(tables)
    }
}
