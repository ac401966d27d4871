// Stands in for Compose's Snapshot (renamed) as Snapshot.withoutReadObservation uses it: the
// thread's current snapshot, whose read observer is set aside while reads must not be observed.
package snapshot

class SnapshotScope(private var readObserver: ((Any) -> Unit)?) {
    fun readObserver() = readObserver

    /** Makes this the thread's current snapshot; returns the one it replaces. */
    fun makeCurrent(): SnapshotScope? = current.get().also { current.set(this) }

    companion object {
        private val current = ThreadLocal<SnapshotScope?>()

        @JvmStatic
        fun current(): SnapshotScope? = current.get()

        /** Stops [snapshot] observing reads; returns the snapshot that is current now. */
        @JvmStatic
        fun makeCurrentNonObservable(snapshot: SnapshotScope?): SnapshotScope? {
            snapshot?.readObserver = null
            return current.get()
        }

        @JvmStatic
        fun restoreNonObservable(snapshot: SnapshotScope?, previous: SnapshotScope?, observer: ((Any) -> Unit)?) {
            if (snapshot != null && snapshot === previous) snapshot.readObserver = observer
            else current.set(previous)
        }
    }
}
