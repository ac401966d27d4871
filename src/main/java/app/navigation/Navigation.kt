package app.navigation

import app.ui.callback.WebAppController
import navigation.WebNavigator

/** Opens [url] in the controller's WebView. */
fun navigateTo(controller: WebAppController, url: String) = WebNavigator.loadUrl(controller, url)
