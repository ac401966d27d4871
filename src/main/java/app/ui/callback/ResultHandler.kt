package app.ui.callback

import androidx.activity.result.ActivityResultCallback
import org.json.JSONObject

/** Activity-result callbacks by kind; kind 1 hands a scanned barcode to the page. */
class ResultHandler(private val kind: Int, private val controller: WebAppController) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        // Results that are null (a cancelled scan) or not strings are ignored.
        if (kind == 1 && result is String) {
            // JSONObject.quote makes the text a safe JS string literal, and the guard skips pages
            // without the handler.
            controller.getWebView()?.evaluateJavascript("window.onBarcodeScanned && window.onBarcodeScanned(${JSONObject.quote(result)})", null)
        }
    }
}
