// Stands in for androidx.core's WindowInsetsControllerCompat.Impl (renamed): the per-API-level
// work on a window's system bars.
package barsimpl

import android.view.Window
import views.ViewHandle

abstract class BarsImpl(@JvmField val window: Window, @JvmField val handle: ViewHandle) {
    /** Shows the status and navigation bars again. */
    abstract fun restoreBars()
}
