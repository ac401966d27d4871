package navigation

import app.ui.callback.WebAppController

/** What happens to URLs the page hands over. */
object UrlActions {
    /** A found URL is loaded in the controller's WebView. */
    @JvmStatic
    fun onUrlFound(controller: WebAppController, url: String) = WebNavigator.loadUrl(controller, url)
}
