/*
 * Sets system bar colors from the app config, then observes a LiveData tied to the parent
 * activity.
 */
package app.webview

import android.os.Build
import app.core.AppHolder
import app.ui.callback.ActivityCallback
import app.ui.callback.ObserverAdapter
import app.ui.callback.WebAppController
import app.util.SystemBarsHelper

/**
 * Get Status Bar Color and apply it
 */
class StatusBarColorLoader(
    private val state: WebAppController,
) {
    suspend fun load() {
        // A null config or flag counts as edge-to-edge allowed; API 30 or later is also required.
        if (state.getAppConfig()?.disableEdgeToEdge != true && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            SystemBarsHelper.applyEdgeToEdgeColors(
                AppHolder.current?.getAppConfig()?.systemNavBarColor ?: "#FFFFFF",
                AppHolder.current?.getAppConfig()?.statusBarColor ?: "#FFFFFF",
                state.parentActivity,
                8
            )
        } else {
            // This call takes the status color before the nav color, the reverse of the call
            // above. Each color falls back to white.
            SystemBarsHelper.applyStatusBarColors(
                state.activity,
                AppHolder.current?.getAppConfig()?.statusBarColor ?: "#FFFFFF",
                AppHolder.current?.getAppConfig()?.systemNavBarColor ?: "#FFFFFF",
                true
            )
        }

        state.webModel?.g?.observe(state.parentActivity, ObserverAdapter(
            ActivityCallback(state,1),4
        ))
    }
}
