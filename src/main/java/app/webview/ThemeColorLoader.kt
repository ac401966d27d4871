package app.webview

import app.core.AppHolder
import app.ui.callback.WebAppController

/**
 * A small class to handle reading and applying theme colors
 */
class ThemeColorLoader(
    private val state: WebAppController,
    private val skipColor: Boolean,
    private val color: String,
) {
    /**
     * Applies the colors of the Status Bar and the System NavigationBar
     */
    suspend fun load() {
        // OfflineRunnable with mode 2 is posted to the UI thread when isConnected() returns true.
        if (state.networkChecker.isConnected()) {
            state.activity.runOnUiThread(
                OfflineRunnable(
                    state,
                    2
                )
            )
        }

        /**
         * colors are only applied when they are not skipped
         */
        if (!skipColor) {

            // Only an exact true uses the configured colors. False or null paints both bars with
            // the constructor color.
            if (state.getAppConfig().splashFullScreen == true) {

                // A missing holder, config or color falls back to "#FFFFFF".
                val statusBarColor = AppHolder.current?.getAppConfig()?.statusBarColor ?: "#FFFFFF"
                val navBarColor = AppHolder.current?.getAppConfig()?.systemNavBarColor ?: "#FFFFFF"

                UiHelper.applyThemeColors(
                    state,
                    statusBarColor,
                    navBarColor, true
                )
            } else {

                UiHelper.applyThemeColors(
                        state,
                        color,
                        color,
                        true
                    )
            }
        }

    }
}
