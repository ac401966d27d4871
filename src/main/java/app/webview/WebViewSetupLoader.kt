/*
 * Configures the WebView from the inflated layout: JavaScript bridges, settings, clients and
 * cookies. It then marks the WebView loaded and either hands it to a pending window message or
 * loads a page. webViewState is set first, and loadedState is set before any page load starts.
 */
package app.webview

import android.content.Context
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import app.client.CustomWebViewClient
import app.ui.callback.WebAppController
import com.web2native.R

/**
 * Responsible for configuring the WebView and setting up its client and chrome classes,
 * and settings
 */
class WebViewSetupLoader(
    private val state: WebAppController,
    private val viewState: MutableState<View>,
    private val webViewState: MutableState<WebView?>,
    private val context: Context,
    private val clientState: MutableState<Boolean>,
    private val loadedState: MutableState<Boolean>,
) {
    suspend fun load() {
        /**
         * Set WebView from XML and enable DOM and JavaScript
         * */
        val webView: WebView = (viewState.value as View).findViewById<WebView>(R.id.webView1)!!
        webViewState.value = webView
        // Both bridges are exposed to page JavaScript under these global names. A null bridge
        // throws here, before any later setup runs.
        webView.addJavascriptInterface(state.nativeBridge!!, "WebToNativeInterface")
        webView.addJavascriptInterface(state.storageHelper!!, "AppInterfaceFunction")
        val webSettings: WebSettings = webView.settings
        webSettings.setDomStorageEnabled(true)
        webSettings.setJavaScriptEnabled(true)
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
        // With multiple windows unsupported, window.open from a script stays in this WebView
        // instead of reaching onCreateWindow.
        webSettings.setSupportMultipleWindows(false)
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
        webSettings.setUserAgentString("Mozilla/5.0 (Linux; Android 12) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0.4664.92 Mobile Safari/537.36")
        webView.setWebViewClient(CustomWebViewClient(state, context, clientState))
        webView.setWebChromeClient(WebChromeHandler(state))
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)

        // Third-party cookies are accepted for this WebView only, set through the process-wide
        // CookieManager.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)

        /**
         * mark the WebView as set up
         * */
        loadedState.value = true

        /**
         * Hand the WebView to a pending window message, if there is one
         */
        val message = state.pendingMessage
        if (message != null) {
            // A message whose obj is a WebViewTransport receives this WebView and is dispatched.
            // It is then cleared so it is not sent twice.
            val transport = message.obj as? WebView.WebViewTransport
            if (transport != null) {
                transport.webView = webView
                message.sendToTarget()
                state.pendingMessage = null
            } else {
                // Any other pending message is left in place, and the page is loaded as usual.
                webView.loadUrl(state.pageTitle.toString())
            }
        } else {
            /**
             * just load the url
             */
            webView.loadUrl(state.pageTitle.toString())
        }
    }
}
