package app.webview

import androidx.activity.compose.BackHandler
import app.ui.callback.WebAppController
import navigation.WebNavigator

/** The running controller as the page's observers read it, and the main screen's exit handling. */
object AppHolder {
    @JvmStatic val instance: WebAppController? get() = WebNavigator.current

    /** While [enabled], a back press ends the screen through [onExit]. */
    @JvmStatic fun ExitHandler(enabled: Boolean, onExit: () -> Unit) = BackHandler(enabled, onExit)
}
