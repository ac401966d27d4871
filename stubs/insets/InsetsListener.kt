// Stands in for androidx.core's WindowInsetsCompat, OnApplyWindowInsetsListener and
// ViewCompat.setOnApplyWindowInsetsListener (renamed). impl is the platform WindowInsets, whose
// getInsets takes the same type masks (519 system bars, 32 mandatory gestures).
package insets

import android.view.View
import android.view.WindowInsets

class WindowInsetsData(@JvmField val impl: WindowInsets) {
    @Suppress("DEPRECATION")
    fun getBottomInset(): Int = impl.systemWindowInsetBottom
}

interface InsetsListener {
    fun onApplyWindowInsets(view: View, insets: WindowInsetsData): WindowInsetsData
}

object InsetsListenerApi {
    /** Sets the view's insets listener, or clears it when [listener] is null. */
    @JvmStatic
    fun setListener(view: View, listener: InsetsListener?) {
        view.setOnApplyWindowInsetsListener(
            listener?.let { l -> View.OnApplyWindowInsetsListener { v, ins -> l.onApplyWindowInsets(v, WindowInsetsData(ins)).impl } }
        )
    }
}
