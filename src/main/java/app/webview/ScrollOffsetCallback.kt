package app.webview

import android.view.View
import android.webkit.ValueCallback
import app.ui.callback.WebAppController

/**
 * Handles a scroll position reported as a string by the web view; heightState gives the scroll
 * amount.
 */
class ScrollOffsetCallback(private val pageState: WebAppController, private val heightState: R.Y_2<Int>, private val density: R.e0_2) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        // Parse the reported scroll position; anything that is not a number counts as -1
        val scrollPositionPx: Float = value!!.toFloatOrNull() ?: -1f

        // Positive positions are shifted by the container's top offset
        val scrollPositionDp = if (scrollPositionPx > 0) {
            // Zero and negative positions, including the -1 parse fallback, are left unshifted.
            scrollPositionPx + (pageState.webViewContainer!!.topOffset.e())
        } else {
            scrollPositionPx
        }

        // Scrolled past 500 with a differing height: scroll the visible web view by that height
        if (scrollPositionDp > 500F && heightState.value != density.e() && pageState.webView!!.visibility == View.VISIBLE) {
            // Scrolls vertically only, by heightState.value pixels.
            pageState.webView!!.scrollBy(0, heightState.value)
        }
    }
}
