/*
 * Reapplies the system bar colors on configuration changes, but only while the dark-mode state is
 * false. When full-screen splash is enabled, it uses the configured status and navigation bar
 * colors, and each missing one defaults to white. Otherwise both bars get the fallback color.
 */
package app.webview

import android.content.res.Configuration
import androidx.compose.runtime.State
import androidx.lifecycle.Observer
import app.ui.callback.WebAppController

/**
 * ThemeObserver — Re-applies the status bar and navigation bar colors
 * on every configuration change while [darkMode] is not set.
 */
class ThemeObserver(
    private val appState: WebAppController,
    private val fallbackColor: String,
    private val darkMode: State<Boolean>
) : Observer<Configuration> {
    /**
     * newConfig itself is not read; the app config and the dark-mode state decide everything.
     */
    override fun onChanged(newConfig: Configuration) {
        if (appState.getAppConfig()?.splashFullScreen == true) {
            if (darkMode.value == false) {
                // The colors come from AppHolder.instance's config, not appState's, and either is
                // white if missing.
                UiHelper.applyBarColors(
                    appState,
                    AppHolder.instance?.getAppConfig()?.statusBarColor ?: "#FFFFFF",
                    AppHolder.instance?.getAppConfig()?.systemNavBarColor ?: "#FFFFFF",
                    true
                )
            }
        } else if (darkMode.value == false) {
            UiHelper.applyBarColors(
                appState,
                fallbackColor, fallbackColor,
                true
            )
        }
    }
}
