// The app's merged DisposableEffect results; [kind] picks the dispose step: 3 takes the page's
// overlay and banner containers off screen and forgets them, so the next composition makes them
// afresh; 5 stops the controller's theme observer; 8 a LiveData observer (observeAsState's dispose
// step).
package app.webview

class EffectResult(private val kind: Int, private val first: Any?, private val second: Any?) : R.y_2 {
    override fun a() {
        // An unknown kind throws IllegalArgumentException instead of disposing nothing.
        when (kind) {
            3 -> {
                val controller = first as app.ui.callback.WebAppController
                // Each container is removed from its parent; one with no ViewGroup parent is
                // skipped.
                listOfNotNull(controller.overlayContainer, controller.bannerContainer)
                    .forEach { (it.parent as? android.view.ViewGroup)?.removeView(it) }
                controller.overlayContainer = null
                controller.bannerContainer = null
            }
            5 -> (first as app.ui.callback.WebAppController).themeSource?.g?.removeObserver(second as androidx.lifecycle.Observer<*>)
            // second must be an observer added to this same LiveData, or nothing is removed.
            8 -> (first as androidx.lifecycle.LiveData<*>).removeObserver(second as androidx.lifecycle.Observer<*>)
            else -> throw IllegalArgumentException("No effect result of kind $kind")
        }
    }
}
