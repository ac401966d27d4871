// Stands in for a library's lazy initializers (renamed). Kind 4, for the component made from an
// activity: the activity's saved-state registry controller (AppComponent kind 4 over a registry).
package providers

import androidx.lifecycle.LifecycleOwner
import app.ui.AppComponent
import savedstate.RegistryCore

class LazyInit(private val kind: Int, private val owner: AppComponent) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        4 -> AppComponent(RegistryCore(owner.holder as LifecycleOwner), 4)
        else -> throw IllegalArgumentException("No lazy initializer of kind $kind")
    }
}
