// Stands in for androidx.savedstate's SavedStateWriter (renamed): puts a nested saved state.
package bundles

import android.os.Bundle

object BundleWriter {
    @JvmStatic
    fun putState(bundle: Bundle, key: String, value: Bundle) = bundle.putBundle(key, value)
}
