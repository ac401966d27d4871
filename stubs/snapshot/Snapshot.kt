// Stand-in for Compose runtime snapshot globals (renamed): the lock, the registered apply
// observers (each called with the applied changes), the default apply callback, a snapshot
// frame, and ChangeListener (a listener that hands each change, an action, to its function).
package snapshot

object SnapshotGlobals {
    @JvmField val lock = Any()
    @JvmField val observers = ArrayList<(Any?) -> Any?>()
    @JvmField val defaultCallback: (Any?) -> Unit = {}
}

class SnapshotFrame

class ChangeListener(private val onChange: (Any?) -> Any?) {
    fun onChange(action: () -> Any?) {
        onChange.invoke(action)
    }
}
