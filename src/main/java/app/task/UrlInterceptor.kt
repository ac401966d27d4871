package app.task

import android.webkit.URLUtil
import android.webkit.WebView
import app.ui.callback.WebAppController

/** Decides whether a link is kept out of the WebView: links that are not http(s) go to the app that handles them. */
class UrlInterceptor(private val controller: WebAppController) {
    fun shouldOverride(@Suppress("UNUSED_PARAMETER") view: WebView, url: String): Boolean {
        // Only http and https stay in the WebView.
        if (URLUtil.isNetworkUrl(url)) return false
        // Returning true below tells the WebView not to load this URL itself.
        controller.downloadManager.webClient.loadUrl(url)
        return true
    }
}
