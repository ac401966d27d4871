package app.webview2

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ui.callback.WebAppController

/**
 * The WebView client the app sets up: http(s) links stay in the WebView, other schemes go to the
 * system; the JS bridge is gated on each page, and finished pages are recorded on the controller.
 */
class NavigationWebClient(private val controller: WebAppController, private val pageClient: ViewerHolder) : WebViewClient() {
    init {
        pageClient.controller = controller
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url
        if (uri.scheme == "http" || uri.scheme == "https") return false
        runCatching { controller.activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()))) }
        return true
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        controller.isLoading = true
        WebAppController.updateNativeBridge(controller, url)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        controller.isLoading = false
        if (url.isNullOrBlank()) return
        controller.lastUrl = url
        controller.webHistory.add(url)
    }
}
