// Stands in for androidx.savedstate's SavedStateRegistry.SavedStateProvider (renamed).
package registry

import android.os.Bundle

fun interface StateProvider {
    fun saveState(): Bundle
}
