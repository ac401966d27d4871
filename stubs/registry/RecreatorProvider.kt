// Stands in for androidx.savedstate's Recreator.SavedStateProvider (renamed): made for a saved
// state registry, it registers itself under the recreator key and saves the class names added to
// it, for the owner to recreate on the next start.
package registry

import android.os.Bundle
import app.ui.AppComponent

class RecreatorProvider(registry: AppComponent) : StateProvider {
    @JvmField val classes: MutableSet<String> = LinkedHashSet()

    init {
        registry.registerProvider("androidx.savedstate.Restarter", this)
    }

    override fun saveState() = Bundle().apply { putStringArrayList("classes_to_restore", ArrayList(classes)) }
}
