package app.webview

import android.content.Context
import android.view.View
import androidx.compose.runtime.State
import app.ui.callback.WebAppController

/**
 * Keeps the WebView clear of an ad container: the container's height becomes the WebView's top
 * padding ([kind] 1, the overlay) or bottom padding ([kind] 0, the banner), unless loading.
 */
class ContainerLayoutListener(
    private val context: Context, private val controller: WebAppController, private val loading: State<Boolean>, private val kind: Int
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, oldL: Int, oldT: Int, oldR: Int, oldB: Int) {
        val webView = controller.getWebView() ?: return
        // Only a height change matters: a move or width change at the same height does nothing,
        // and nothing happens while loading.
        if (loading.value || b - t == oldB - oldT) return
        val height = b - t
        // The padding is the new height b - t; a container spanning 100 to 250 pads by 150 px.
        if (kind == 1) webView.setPadding(webView.paddingLeft, height, webView.paddingRight, webView.paddingBottom)
        else webView.setPadding(webView.paddingLeft, webView.paddingTop, webView.paddingRight, height)
    }
}
