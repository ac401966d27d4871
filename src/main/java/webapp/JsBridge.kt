package webapp

import android.app.Activity
import app.ui.callback.JsonCallback
import app.ui.callback.WebAppController
import org.json.JSONObject

/** The page's message bridge: hands each message to the page's function [function]. */
class JsBridge(val controller: WebAppController, val activity: Activity, function: String) {
    /**
     * Built with controller.activity, not the activity passed to this bridge.
     */
    private val page = JsonCallback(controller.activity, controller, function)

    /**
     * Each message goes to the page's function as a result.
     */
    fun handleMessage(message: JSONObject) = page.sendResult(message)
}

/** Runs [script] (a javascript: URL) in the bridge's WebView; kind is unused. */
class BridgeRunnable(private val bridge: JsBridge, private val script: String, kind: Int) : Runnable {
    override fun run() {
        // Does nothing when the controller has no WebView.
        bridge.controller.webView()?.loadUrl(script)
    }
}

/** Receives URLs found in the page for its controller. */
class UrlFoundListener(val controller: WebAppController)
