/*
 * Waits 8000 ms and, if the coroutine is still active and the activity is neither finishing nor
 * destroyed, reloads the WebView when its URL still equals fallbackUrl; otherwise it only logs the
 * URL reached.
 */
package app.ui.callback

import android.util.Log
import com.web2native.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class UpiReturnFallback(private val activity: MainActivity, private val fallbackUrl: String?) {

    suspend fun run(scope: CoroutineScope) {
        delay(8000L)
        val active = scope.isActive
        if (active) {
            if (!activity.isFinishing && !activity.isDestroyed) {
                val webView = activity.dataObject.getWebView()
                val current = webView?.url
                if (webView != null) {
                    // A null fallbackUrl never causes a reload, even when the WebView's URL is
                    // also null.
                    if (fallbackUrl != null && fallbackUrl == current) {
                        Log.d("MainActivity", "UPI return fallback: URL unchanged after 8000ms, reloading")
                        webView.reload()
                    } else {
                        Log.d("MainActivity", "UPI return: CashFree navigated to $current \u2014 no fallback needed")
                    }
                }
            }
        }
    }
}
