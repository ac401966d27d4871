package app.webview

import app.ui.callback.WebAppController
import billing.InAppPurchaseUtil
import navigation.WebNavigator

/**
 * Loads [url] into the controller's WebView; without one, [fallback], then the pending redirect,
 * then the base URL.
 */
fun loadUrl(app: WebAppController, url: String?, fallback: String?) {
    // The first non-null value wins: with url and fallback null and no pending redirect, baseUrl
    // loads.
    WebNavigator.loadUrl(app, url ?: fallback ?: app.pendingRedirectUrl ?: app.baseUrl)
}

/** Starts billing for the purchase screen shown at launch (its DEFAULT and ONE_TIME kinds). */
fun initialize(app: WebAppController) {
    app.inAppPurchaseUtil = InAppPurchaseUtil()
}
