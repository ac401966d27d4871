// Stands in for androidx.core's WindowInsetsControllerCompat.Impl20, Impl26, Impl30 and Impl35
// (renamed): before API 30 bars are shown by clearing the window's full-screen flag and the
// decor view's hide flags; from API 30 through the platform's WindowInsetsController.
package insets

import android.view.View
import android.view.Window
import android.view.WindowInsets
import barsimpl.BarsImpl
import views.ViewHandle

open class BarsImplApi20(window: Window, handle: ViewHandle) : BarsImpl(window, handle) {
    @Suppress("DEPRECATION")
    override fun restoreBars() {
        window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val decor = window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility and
            (View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION).inv()
    }
}

open class BarsImplApi26(window: Window, handle: ViewHandle) : BarsImplApi20(window, handle)

open class BarsImplApi30(window: Window, handle: ViewHandle) : BarsImpl(window, handle) {
    override fun restoreBars() {
        window.insetsController?.show(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
    }
}

open class BarsImplApi35(window: Window, handle: ViewHandle) : BarsImplApi30(window, handle)
