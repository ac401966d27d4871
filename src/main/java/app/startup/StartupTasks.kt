package app.startup

import app.ui.callback.WebAppController

/** The tasks page set-up starts: the WebView counts as ready and the first launch is over. */
suspend fun WebAppController.runStartupTasks() {
    // Both flags are set unconditionally, so a repeated call leaves the same state.
    isWebViewReady = true
    isFirstLaunch = false
}
