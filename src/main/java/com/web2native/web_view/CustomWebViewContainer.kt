package com.web2native.web_view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.widget.FrameLayout

/**
 * Holds the app's WebViews as a stack (the controller's switchWebView slides the one below back);
 * the top one is the current one, and onWebViewChanged hears when it changes.
 */
class CustomWebViewContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val webViews = ArrayList<WebView>()
    var currentWebView: WebView? = null
    private var listener: ((WebView) -> Any?)? = null
    /**
     * One listener only; setOnWebViewChanged replaces any earlier one.
     */
    val onWebViewChanged: ((WebView) -> Any?)? get() = listener

    fun setOnWebViewChanged(listener: (WebView) -> Any?) {
        this.listener = listener
    }

    /** Puts [webView] on top (the one below leaves the view tree) and makes it current; [notify] tells the listener. */
    fun addWebView(webView: WebView, notify: Boolean) {
        // Only the top view leaves the tree. It stays in webViews so it can be slid back.
        webViews.lastOrNull()?.let { removeView(it) }
        webViews.add(webView)
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Made current before the listener runs, so the listener sees it as current.
        currentWebView = webView
        if (notify) listener?.invoke(webView)
    }

    /** The container's top offset (pixels) that page scroll positions are shifted by. */
    val topOffset = R.e0_2(0)

    /** Page-ready events (true once the page may leave the splash); a late follower gets the last one. */
    val events = kotlinx.coroutines.flow.MutableSharedFlow<Boolean>(replay = 1, extraBufferCapacity = 8)
}
