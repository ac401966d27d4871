package app.client

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import app.ui.callback.WebAppController

/** The page set-up's WebView client: a finished page sets [pageLoaded] and updates the JS bridge for its URL. */
class CustomWebViewClient(
    private val controller: WebAppController,
    private val context: Context,
    private val pageLoaded: MutableState<Boolean>,
) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        // pageLoaded is set before the bridge update, so it is already true even if that update
        // throws. A null url is passed through to the bridge unchanged.
        pageLoaded.value = true
        WebAppController.updateNativeBridge(controller, url)
    }
}
