package app.webview

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.ui.callback.ActivityAction
import app.ui.callback.WebAppController
import navigation.WebNavigator

/** The running controller as the page's observers read it, and the main screen's exit handling. */
object AppHolder {
    @JvmStatic val instance: WebAppController? get() = WebNavigator.current

    /** While [enabled], a back press ends the screen through [onExit]. */
    @JvmStatic fun ExitHandler(enabled: Boolean, onExit: () -> Unit) = BackHandler(enabled, onExit)

    /**
     * The system back: on the offline screen the route is left (ActivityAction kind 5); else the
     * page's history (BackPressHandler kind 3); with no history, the exit (kind 4, which asks for
     * a second press when backPressExit is CONFIRMATION).
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun BackPress(app: WebAppController) {
        // Remembered per controller, so a new controller starts with the exit disarmed.
        val exitArmed = remember(app) { mutableStateOf<Any?>(false) }
        BackHandler(true) {
            when {
                // The offline check comes first, so back leaves that screen even when the page has
                // history.
                app.navigator?.b?.f()?.m?.f == "noInternetScreen" -> ActivityAction(app, 5)()
                app.getWebView()?.canGoBack() == true -> BackPressHandler(app.webViewState as MutableState<Any?>, app)()
                else -> BackPressHandler(app, exitArmed, 4)()
            }
        }
    }

    /**
     * The bars by screen. While the page is not ready (the splash), ThemeObserver keeps the
     * splash's colour on configuration changes and the bars are transparent below Android Q; once
     * it is ready the splash's bars are restored (StatusBarRestorer, which lets the splash leave)
     * and the config's colours apply, following configuration changes. On the offline screen its
     * colour (noInternetData) applies and follows them, and the screen is left if the network is
     * back already.
     */
    @JvmStatic fun BarEffects(app: WebAppController, pageReady: MutableState<Boolean>) {
        val ready = pageReady.value
        val fullScreen = app.appConfig.splashFullScreen == true
        // Only the RGB part of the resource colour is kept, dropping alpha: 0xFF112233 formats as
        // "#112233".
        val splashColour = String.format("#%06X", 0xFFFFFF and app.activity.getColor(2131100618))
        DisposableEffect(app) { EffectCallback(app, splashColour, pageReady, 0)(this) }
        DisposableEffect(ready) { if (ready) null else EffectFactory(fullScreen, app)(this) }
        // Keyed on ready, so it relaunches on each change: the config's colours load once ready
        // turns true.
        LaunchedEffect(ready) { if (ready) StatusBarColorLoader(app).load() else TransparentBarsApplier(fullScreen, app).apply() }
        val offline = app.navigator?.b?.f()?.m?.f == "noInternetScreen"
        val offlineColours = app.appConfig.noInternetData
        // Back on the main screen from the offline one, the config's colours apply again.
        LaunchedEffect(offline) { if (offline) ThemeColorLoader(app, offlineColours?.color == null, offlineColours?.color ?: "").load() else if (ready) StatusBarColorLoader(app).load() }
        DisposableEffect(offline) {
            // No observer is added without an offline colour; the effect runs again whenever
            // offline changes.
            if (!offline || offlineColours?.color == null) return@DisposableEffect null
            val observer = LiveDataObserver(app, offlineColours, 1)
            app.webModel?.g?.observe(app.parentActivity, observer)
            // Removed on dispose, so the observer does not keep acting once the offline screen is
            // left.
            onDispose { app.webModel?.g?.removeObserver(observer) }
        }
    }
}
