// Stands in for a library WebChrome client (renamed) that hands page load progress (0-100) to
// onProgress; l is the owner it serves (the app's controller). The app's chrome client
// (app.webview2.NavigationChromeClient) is one.
package Z4

import android.webkit.WebChromeClient
import android.webkit.WebView

open class i_2(@JvmField val l: Any?) : WebChromeClient() {
    @JvmField var onProgress: ((Any?) -> Any?)? = null

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        onProgress?.invoke(newProgress)
    }
}
