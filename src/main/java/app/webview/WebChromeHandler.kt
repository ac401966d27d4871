/*
 * Chrome client for the app WebView. It calls the navigator's c() when a window closes or a
 * script's close attempt is refused, and it refuses new windows.
 */
package app.webview

import android.os.Message
import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.ui.callback.WebAppController

/**
 * WebView support
 */
class WebChromeHandler(
    private val state: WebAppController
) : WebChromeClient() {

    /**
     * close the current window
     * */
    override fun onCloseWindow(window: WebView) {
        super.onCloseWindow(window)

        state.navigator?.c()
        Log.d("close", "Close the current window")
    }

    /**
     * handle console messages
     * */
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        // Matches the browser warning logged when window.close() is blocked for a window the
        // script did not open.
        if (consoleMessage.message()
                .contains(other = "Scripts may close only")
        ) {
            // Skipped while the route value is splashScreen. With no navigator, the safe call
            // below does nothing.
            if ((state.navigator?.a()?.m?.m?.f as String?) != "splashScreen") {
                state.navigator?.c()
            }
        }
        return super.onConsoleMessage(consoleMessage)
    }

    /**
     * New windows are not supported
     * */
    override fun onCreateWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?
    ): Boolean {
       // Returning false creates no new window and leaves resultMsg unused.
       return false
    }
}
