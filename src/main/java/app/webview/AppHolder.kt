package app.webview

import androidx.activity.compose.BackHandler

/** The main screen's exit handling, and the running controller as the theme observer reads it. */
object AppHolder {
    @JvmStatic
    val instance: app.ui.callback.WebAppController? get() = navigation.WebNavigator.current

    /** While [enabled], a back press ends the screen through [onExit]. */
    @JvmStatic fun ExitHandler(enabled: Boolean, onExit: () -> Unit) = BackHandler(enabled, onExit)
}
