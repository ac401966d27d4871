package app.ui.callback

import android.app.Activity

/** Back-press state of the controller: primaryBusy and secondaryBusy are set while a press is handled. */
class ViewModelHelper(val controller: WebAppController, val activity: Activity) {
    @JvmField var primaryBusy: Boolean = false
    @JvmField var secondaryBusy: Boolean = false

    companion object {
        /** A back press: the WebView's history first, else the navigator; primaryBusy is set while it runs. */
        @JvmStatic
        fun processInput(helper: ViewModelHelper, app: WebAppController) {
            helper.primaryBusy = true
            val webView = app.getWebView()
            // With no WebView, or no history to go back to, the navigator takes the press; a null
            // navigator leaves the press unhandled.
            if (webView != null && webView.canGoBack()) webView.goBack() else app.navigator?.dispatchBack()
            helper.primaryBusy = false
        }
    }
}
