// Stands in for library helpers the app reaches under util.Helpers (renamed): kotlin's lazy and
// androidx.savedstate's SavedStateReader.getSavedState.
package util

import android.os.Bundle

object Helpers {
    @JvmStatic
    fun <T> lazyOf(initializer: () -> T): Lazy<T> = lazy(initializer)

    @JvmStatic
    fun requireBundle(key: String, bundle: Bundle): Bundle = bundle.getBundle(key)
        ?: throw IllegalArgumentException("No valid saved state was found for the key '$key'. It may be missing, null, or not of the expected type.")
}
