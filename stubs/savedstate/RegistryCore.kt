// Stands in for androidx.savedstate's SavedStateRegistryImpl (renamed): the registry's data (the
// providers by key, the restored bundle) and attach, which follows the owner's lifecycle to allow
// saving between ON_START and ON_STOP.
package savedstate

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import registry.StateProvider

class RegistryCore(@JvmField val owner: LifecycleOwner) {
    @JvmField val lock = Any()
    @JvmField val providers = LinkedHashMap<String, StateProvider>()
    @JvmField var restoredState: android.os.Bundle? = null
    @JvmField var isRestored = false
    @JvmField var isAttached = false
    @JvmField var isAllowingSavingState = true

    fun attach() {
        check(owner.lifecycle.currentState == Lifecycle.State.INITIALIZED) {
            "Restarter must be created only during owner's initialization stage"
        }
        check(!isAttached) { "SavedStateRegistry was already attached." }
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_START) isAllowingSavingState = true
            else if (event == Lifecycle.Event.ON_STOP) isAllowingSavingState = false
        })
        isAttached = true
    }
}
