// Stands in for the Iconics icon-font library (renamed): ITypeface and the Iconics runtime.
package iconics

import android.content.Context

/** An icon font bundled as a font resource. */
interface IconFont {
    val fontRes: Int
}

object IconicsRuntime {
    /** The application context given at init; null until then. */
    @JvmStatic
    var applicationContext: Context? = null
}
