// Stands in for Compose UI's WrappedComposition (renamed): n is set once it is disposed, o the
// lifecycle it was added to as an observer; that lifecycle's ON_DESTROY disposes it.
package J0

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class c1_2 : LifecycleEventObserver {
    @JvmField var n = false
    @JvmField var o: Lifecycle? = null

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) dispose()
    }

    fun dispose() {
        if (n) return
        n = true
        o?.removeObserver(this)
    }
}
