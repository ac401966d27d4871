package navigation

import app.ui.callback.WebAppController

/** Loads pages into the controller's WebView with its request headers; [current] is the running controller. */
object WebNavigator {
    @JvmStatic
    var current: WebAppController? = null

    @JvmStatic
    fun loadUrl(controller: WebAppController, url: String) {
        // Recorded before the WebView lookup, so it is set even when there is no WebView and
        // nothing loads.
        controller.lastLoadedUrl = url
        controller.getWebView()?.loadUrl(url, controller.requestHeaders)
    }
}
