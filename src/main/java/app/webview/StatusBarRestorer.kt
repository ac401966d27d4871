package app.webview

import R.y_2
import android.os.Build
import app.ui.callback.WebAppController
import webview.WebViewUtils

/**
 * Restores the status bar style and signals readiness for splash handling.*/
class StatusBarRestorer(
    private val enabled: Boolean,
    private val state: WebAppController,
) : y_2 {

    /** Restore the status bar setting on older versions and mark the UI as ready. */
    override fun a() {
        // The status-bar icons are reset only below Android 10 and when full screen is not exactly
        // true.
        if (enabled && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (state.getAppConfig().enableFullScreen != true) {
                WebViewUtils.setLightStatusBars(state.parentActivity.window, true)
            }
        }
        // Ready is set on every call, even when nothing else runs, so SplashScreenDismisser can
        // proceed.
        UiHelper.ready = true
    }
}
