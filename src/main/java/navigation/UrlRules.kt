package navigation

import app.ui.callback.WebAppController
import util.UrlMatcher

/** URL rules from the config. */
object UrlRules {
    /** A URL on one of the config's redirecting domains is loaded once ahead (it redirects before the page shows). */
    @JvmStatic
    fun shouldPreload(controller: WebAppController, url: String): Boolean =
        UrlMatcher.matches(url, controller.appConfig.urlRedirecting ?: emptyList())
}
