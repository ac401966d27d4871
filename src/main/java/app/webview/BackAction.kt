package app.webview

import androidx.compose.runtime.MutableState
import app.ui.callback.WebAppController

/**
 * A screen's back action: the WebView's history first, else the screen closes ([shown] false).
 * [kind] names the screen (0 the page content, 2 the toolbar page).
 */
class BackAction(private val controller: WebAppController, private val shown: MutableState<Boolean>, val kind: Int) : () -> Unit {
    override fun invoke() {
        val webView = controller.getWebView()
        // The screen closes only when there is no page to go back to; a null WebView closes it at
        // once.
        if (webView != null && webView.canGoBack()) webView.goBack() else shown.value = false
    }
}
