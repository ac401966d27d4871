package webapp

import android.app.Activity
import app.ui.callback.WebAppController
import org.json.JSONObject

/** The page's message bridge: keeps each message the page sends for the native handlers. */
class JsBridge(val controller: WebAppController, val activity: Activity) {
    val messages = ArrayList<JSONObject>()

    fun handleMessage(message: JSONObject) {
        messages.add(message)
    }
}

/** Runs [script] (a javascript: URL) in the bridge's WebView; kind is unused. */
class BridgeRunnable(private val bridge: JsBridge, private val script: String, kind: Int) : Runnable {
    override fun run() {
        bridge.controller.webView()?.loadUrl(script)
    }
}

/** Receives URLs found in the page for its controller. */
class UrlFoundListener(val controller: WebAppController)
