/*
 * Groups the one-argument callbacks built around a WebAppController into one Function1, with
 * caseIndex choosing the branch and p1 cast to the type that branch expects. A p1 of the wrong
 * type throws ClassCastException at the cast. Most branches read or write state held on the shared
 * controller, such as the WebView state, the cached layouts, the loading state holder and the
 * network checker. Cases 3 and 4 create their layout on the first call and return the cached one
 * after that. The URL cases load pages through WebNavigator and switch the navigator's route
 * depending on connectivity.
 */
package app.ui.callback

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.compose.runtime.DisposableEffectScope
import checks.ResultChecks
import effects.DisposeHandler
import navigation.UrlRules
import navigation.WebNavigator
import ui.UiHelper

class ActivityCallback(
    private val controller: WebAppController,
    private val caseIndex: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        0 -> {
            // WebAppController's init sets this case as the container's onWebViewChanged listener,
            // so the observed WebView state follows whichever WebView the container shows.
            controller.webViewState.value = p1 as WebView
            Unit
        }
        1 -> {
            p1 as Configuration
            val webApp = controller
            // Colours fall back to white (#FFFFFF) when the current navigator's config has none.
            // The flag-based path runs only on API 30 and above when edge-to-edge is not disabled,
            // and it takes the navigation bar colour first, unlike the other call.
            if (webApp.appConfig?.disableEdgeToEdge == true || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                UiHelper.applyActivityBarColors(webApp.activity, WebNavigator.current?.appConfig?.statusBarColor ?: "#FFFFFF", WebNavigator.current?.appConfig?.systemNavBarColor ?: "#FFFFFF", true)
            } else {
                UiHelper.applyBarColorsWithFlags(
                    WebNavigator.current?.appConfig?.systemNavBarColor ?: "#FFFFFF",
                    WebNavigator.current?.appConfig?.statusBarColor ?: "#FFFFFF",
                    webApp.parentActivity,
                    8,
                )
            }
            Unit
        }
        2 -> {
            p1 as Context
            // The context is ignored: this returns the container built in the controller's init,
            // so every call yields the same view.
            controller.webContainer
        }
        3 -> {
            val context = p1 as Context
            val webApp = controller
            // Only the first call creates the full-width, wrap-content FrameLayout with a fresh
            // view id. Later calls return the cached layout even when a different context is
            // passed.
            if (webApp.frameLayoutCache == null) {
                webApp.frameLayoutCache = FrameLayout(context).apply {
                    id = View.generateViewId()
                    layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                }
            }
            webApp.frameLayoutCache!!
        }
        4 -> {
            val context = p1 as Context
            val webApp = controller
            // Same create-once caching as case 3, but for the RelativeLayout.
            if (webApp.relativeContainer == null) {
                webApp.relativeContainer = RelativeLayout(context).apply {
                    id = View.generateViewId()
                    layoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                }
            }
            webApp.relativeContainer!!
        }
        5 -> {
            p1 as DisposableEffectScope
            DisposeHandler(4, controller)
        }
        6 -> {
            p1 as Configuration
            val webApp = controller
            // isProgressHidden starts true in init and reset(), so refresh is disabled here only
            // after something clears that flag.
            if (!webApp.isProgressHidden) {
                webApp.loadingStateHolder.setRefreshEnabled(false)
            }
            Unit
        }
        7 -> {
            val progress = p1 as Int?
            if (progress == 100) {
                val webApp = controller
                if (webApp.appConfig.enableMediaService == true) {
                    // The script sets onplay and onpause on every video and audio element to
                    // record the element in a global mediaElement. It scans again on each document
                    // click, so elements added later also get the handlers.
                    webApp.getWebView()?.evaluateJavascript(
                        "var mediaElement;mediaCheck();document.onclick = function(){    mediaCheck();};function mediaCheck(){    for(var i = 0; i < document.getElementsByTagName('video').length; i++){        var media = document.getElementsByTagName('video')[i];        media.onplay = function(){            mediaElement = media;        };        media.onpause = function(){            mediaElement = media;        };    }    for(var i = 0; i < document.getElementsByTagName('audio').length; i++){        var media = document.getElementsByTagName('audio')[i];        media.onplay = function(){            mediaElement = media;        };        media.onpause = function(){            mediaElement = media;        };    }}",
                        null,
                    )
                }
            }
            Unit
        }
        8 -> {
            p1 as String?
            val webApp = controller
            // A refresh is ignored while refreshLocked is set. Otherwise isRefreshing is raised. A
            // missing or blank URL falls back to reload(); a known URL is loaded again through
            // WebNavigator.
            if (!webApp.loadingStateHolder.refreshLocked.value) {
                webApp.loadingStateHolder.isRefreshing.value = true
                if (webApp.getWebView()?.url.isNullOrBlank()) {
                    webApp.getWebView()?.reload()
                } else {
                    WebNavigator.loadUrl(webApp, webApp.getWebView()?.url!!)
                }
            }
            Unit
        }
        9 -> {
            p1 as String?
            val webApp = controller
            // Offline always leads to the no-internet screen. Online, a non-null URL that differs
            // from the current one is loaded. Then the purchase helper is read when in-app
            // purchase is used; otherwise the main screen is shown.
            if (webApp.networkChecker.isConnected()) {
                if (p1 != null && p1 != webApp.getWebView()?.url) {
                    if (UrlRules.shouldPreload(webApp, p1)) {
                        WebNavigator.loadUrl(webApp, p1)
                    }
                    WebNavigator.loadUrl(webApp, p1)
                }
                if (ResultChecks.usesInAppPurchase(webApp)) {
                    // Fails fast when the purchase helper was never set up.
                    webApp.inAppPurchaseUtil
                } else {
                    webApp.navigator?.let { m3.u_2.b(it, "mainScreen") }
                }
            } else {
                webApp.navigator?.let { m3.u_2.b(it, "noInternetScreen") }
            }
            Unit
        }
        else -> {
            p1 as String?
            val checker = controller.networkChecker
            // The checker is registered at most once: only while connected and not yet registered.
            if (checker.isConnected() && !checker.isRegistered) {
                checker.register()
            }
            Unit
        }
    }
}
