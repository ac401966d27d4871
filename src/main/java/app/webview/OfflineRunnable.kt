package app.webview

import app.ui.callback.WebAppController

/** Runs on the UI thread once the network is back (kind 2): the offline screen, when shown, is left. */
class OfflineRunnable(private val app: WebAppController, private val kind: Int) : Runnable {
    override fun run() {
        val navigator = app.navigator ?: return
        if (navigator.b.f()?.m?.f == "noInternetScreen") {
            navigator.c()
            // Cleared only when the offline screen was shown and popped, so a later loss can show
            // it again.
            app.networkChecker.offlineShown = false
        }
    }
}
