package app.webview

import app.ui.callback.WebAppController

/**
 * The page's splash and bar helpers: [ready] is set once the UI may leave the splash, hideSplash
 * leaves it for the main screen, and the bar colours go through util.UiHelper.
 */
object UiHelper {
    @JvmStatic
    var ready: Boolean = false

    /** Replaces the splash route with the main screen; nothing happens on another route. */
    @JvmStatic
    fun hideSplash(app: WebAppController) {
        val navigator = app.navigator ?: return
        if (navigator.b.f()?.m?.f != "splashScreen") return
        navigator.c()
        m3.u_2.b(navigator, "mainScreen")
    }

    /** Plain bar colours on the controller's activity (status colour first). */
    @JvmStatic
    fun applyBarColors(app: WebAppController, statusColor: String, navColor: String, adjustIcons: Boolean) =
        util.UiHelper.applyBarColors(app.activity, statusColor, navColor, adjustIcons)

    @JvmStatic
    fun applyThemeColors(app: WebAppController, statusColor: String, navColor: String, adjustIcons: Boolean) =
        applyBarColors(app, statusColor, navColor, adjustIcons)
}
