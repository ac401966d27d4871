package app.ui.callback

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.webkit.WebView

/**
 * Keeps the page going while the app is in the background: started with "start_web_view_service"
 * and the page's "url", it loads that URL in its own WebView, which it destroys when stopped.
 */
class WebViewService : Service() {
    var webView: WebView? = null
        private set

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val url = intent?.getStringExtra("url")
        if (intent?.action == "start_web_view_service" && url != null) {
            // A second start reuses the existing WebView and loads the new URL into it, so the
            // service holds at most one WebView.
            webView = (webView ?: WebView(this)).also { it.loadUrl(url) }
        }
        // If the process is killed, the system does not restart the service until another start
        // intent arrives.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        webView?.destroy()
        webView = null
        super.onDestroy()
    }
}
