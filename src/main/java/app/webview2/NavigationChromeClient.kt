package app.webview2

import android.webkit.WebChromeClient
import android.webkit.WebView
import app.ui.callback.WebAppController

/** The WebView chrome client the app sets up: load progress goes into the shared state, the title to the controller. */
class NavigationChromeClient(private val controller: WebAppController, private val pageClient: ViewerHolder) : WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        pageClient.progress.value = newProgress
    }

    override fun onReceivedTitle(view: WebView, title: String?) {
        controller.pageTitle = title
    }
}
