package app.ui.callback

import android.view.View
import com.web2native.MainActivity

/**
 * Answers the page's requests (components here, pickers through JsBridge): a result goes to the
 * page's [function] as its argument, and each show step applies a component's visibility after
 * DispatchRunnable 4 has changed it (its flag on the controller, or for components without one,
 * whether the page hid it by name).
 */
class JsonCallback(val activity: MainActivity, val webAppController: WebAppController, private val function: String) {
    /**
     * evaluateJavascript needs the UI thread. The result is pasted into script source, so a string
     * must arrive already quoted. Without a WebView, nothing is sent.
     */
    fun sendResult(result: Any) {
        activity.runOnUiThread { webAppController.webView()?.evaluateJavascript("$function($result)", null) }
    }

    fun showSecondaryNavigation() = show(webAppController.secondaryNavigationHolder, webAppController.isSecondaryNavigationVisible)

    fun showAdMob() {
        // adsVisible is kept in step with the AdMob flag before the banner changes.
        webAppController.adsVisible = webAppController.isAdMobVisible
        show(webAppController.adMobBanner, webAppController.isAdMobVisible)
    }

    fun showFloatingButton() {
        // Compose-drawn components only flip their state; no view is touched.
        webAppController.componentVisibility.floatingButtonVisible.value = webAppController.isFloatingButtonVisible
    }

    fun showConnect() = show(webAppController.connectView, webAppController.isConnectVisible)

    fun showBottomNavigation() {
        webAppController.componentVisibility.bottomNavigationVisible.value = webAppController.isBottomNavigationVisible
    }

    /**
     * This component has no controller flag, so its visibility is whether the page named it in a
     * hide request.
     */
    fun showAdvancedBottomNavigation() = show(webAppController.advancedBottomNavigationView, !hidden("advanced_bottom_navigation"))

    fun showHeader() {
        webAppController.componentVisibility.topAppBarVisible.value = webAppController.isHeaderVisible
        show(webAppController.headerView, webAppController.isHeaderVisible)
    }

    fun showFloatingActionMenu() = show(webAppController.floatingActionMenuView, !hidden("floating_action_menu"))

    fun showMetAds() = show(webAppController.metAdsBanner, !hidden("metads"))

    /**
     * Matches the exact "hide" value; any matching entry hides it, and duplicates change nothing.
     */
    private fun hidden(name: String) = webAppController.hiddenComponents.any { it["hide"] == name }

    private fun show(view: View?, visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden view takes no space. A null view is skipped.
        view?.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
