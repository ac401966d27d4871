/*
 * Makes both system bars transparent and clears light status bars, only below API 29.
 */
package app.webview

import android.graphics.Color
import android.os.Build
import app.ui.callback.WebAppController
import webview.WebViewUtils

/**
 * check version and set transparent bars accordingly
 */
class TransparentBarsApplier(
    private val enabled: Boolean,
    private val state: WebAppController,
) {
    suspend fun apply() {
        if (enabled && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // A null enableFullScreen counts as not full screen, so the bars still change.
            if (state.getAppConfig().enableFullScreen != true) {
                WebViewUtils.setLightStatusBars(state.parentActivity.window, false)
                state.parentActivity.window.statusBarColor = Color.TRANSPARENT
                state.parentActivity.window.navigationBarColor = Color.TRANSPARENT
            }
        }
    }
}
