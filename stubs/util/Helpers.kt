// Stands in for a library helper the app reaches under util.Helpers (renamed): androidx.savedstate's
// SavedStateReader.getSavedState.
package util

import android.os.Bundle

object Helpers {
    @JvmStatic
    fun requireBundle(key: String, bundle: Bundle): Bundle = bundle.getBundle(key)
        ?: throw IllegalArgumentException("No valid saved state was found for the key '$key'. It may be missing, null, or not of the expected type.")
}
