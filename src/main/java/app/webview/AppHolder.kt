package app.webview

import androidx.activity.compose.BackHandler

/** The main screen's exit handling. */
object AppHolder {
    /** While [enabled], a back press ends the screen through [onExit]. */
    @JvmStatic fun ExitHandler(enabled: Boolean, onExit: () -> Unit) = BackHandler(enabled, onExit)
}
