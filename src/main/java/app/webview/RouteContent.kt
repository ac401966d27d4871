package app.webview

import android.animation.ValueAnimator
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.config.MenuState
import app.ui.AppComponent
import app.ui.callback.ActivityCallback
import app.ui.callback.WebAppController
import com.airbnb.lottie.LottieAnimationView
import ota.SharedState
import screen.ScreenState

/**
 * The page with the ad containers over its top (the overlay) and bottom (the banner), which are
 * taken off and forgotten when they leave; with pullToRefresh set, a pull reloads the page.
 */
@Composable
fun PageContent(appState: WebAppController, page: () -> Unit) {
    val refreshing = appState.loadingStateHolder.isRefreshing
    val pull = appState.appConfig.pullToRefresh == true
    Box(Modifier.fillMaxSize()) {
        // Keyed on pull, so switching it rebuilds the subtree instead of carrying state over from
        // the other branch.
        key(pull) {
            // A pull runs factory kind 0, and the indicator follows isRefreshing.
            if (pull) PullToRefreshBox(refreshing.value, { WebViewContentFactory(appState, refreshing, 0)(null) }) { page() } else page()
        }
        // Kinds 1 and 2 make the overlay and banner containers, aligned to the top and bottom over
        // the page.
        AndroidView({ WebViewContentFactory(appState, refreshing, 1)(it) as View }, Modifier.align(Alignment.TopCenter))
        AndroidView({ WebViewContentFactory(appState, refreshing, 2)(it) as View }, Modifier.align(Alignment.BottomCenter))
    }
    // Kind 3 supplies the containers' dispose step, keyed on the controller.
    DisposableEffect(appState, effect = WebViewContentFactory(appState, refreshing, 3))
}

/**
 * What the route shows over the page: the Lottie splash on splashScreen, the offline page from
 * noInternetData on noInternetScreen (an item retries its link), a window the page opened on
 * windowScreen; on mainScreen the page alone.
 */
@Composable
fun RouteContent(appState: WebAppController, state: MutableState<Boolean>) {
    // A null navigator or route shows nothing over the page.
    val route = appState.navigator?.b?.f()?.m?.f
    // Keyed on the route, so each screen's effects dispose when the route changes.
    key(route) {
        when (route) {
            "splashScreen" -> SplashContent(appState)
            "noInternetScreen" -> {
                // However the screen is left, a later loss shows it again (NetworkChecker.onConnectionLost).
                DisposableEffect(appState) { onDispose { appState.networkChecker.offlineShown = false } }
                // Without noInternetData the offline route shows nothing but clears the flag on
                // leaving.
                appState.appConfig.noInternetData?.let { page ->
                    ToolbarContent(page, appState, appState.isLandscape, { ActivityCallback(appState, 9)(it.url) }, state).content()
                }
            }
            "windowScreen" -> WindowContent(appState)
        }
    }
}

/**
 * A window the page opened: webView1 over the page (ViewFactory kind 0), set up and handed to the
 * page by WebViewSetupLoader, then loaded (WebViewLoader) and shared (ShowDialogLauncher). It is
 * the current WebView until its chrome handler pops the route; then the page's is again.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun WindowContent(appState: WebAppController) {
    // Remembered so recomposition keeps the same WebView, with id webView1.
    val view = remember { mutableStateOf<View>(WebView(appState.activity).apply { id = com.web2native.R.id.webView1 }) }
    AndroidView({ ViewFactory(view as MutableState<Any?>, 0)(it) as View })
    // On leaving, the main container's WebView becomes current again; it is null if the container
    // is gone.
    DisposableEffect(appState) { onDispose { appState.webViewState.value = appState.webViewContainer?.currentWebView } }
    LaunchedEffect(appState) {
        // loaded starts false and is shared by the setup and both launched tasks.
        val loaded = mutableStateOf(false)
        // load() completes before either task is launched.
        WebViewSetupLoader(appState, view, appState.webViewState, appState.activity, mutableStateOf(false), loaded).load()
        E7.B_2.u(this, null, null, WebViewLoader(appState, appState.webViewState, loaded, null), 3)
        E7.B_2.u(this, null, null, ShowDialogLauncher(appState, appState.webViewState, loaded, null), 3)
    }
}

/** The Lottie splash, played once; a load failure, or reaching splashHidePercent, ends it. */
@Composable
fun SplashContent(appState: WebAppController) {
    val failure = remember { mutableStateOf<Any?>(null) }
    // Each frame writes the same animator, so every write counts as a change.
    val update = remember { mutableStateOf<Any?>(null, neverEqualPolicy()) }
    AndroidView({ context ->
        val lottie = LottieAnimationView(context)
        // The background uses the same colour resource as the bars, so splash and bars match.
        val container = FrameLayout(context).apply { setBackgroundColor(context.getColor(2131100618)); addView(lottie) }
        SplashAnimationBinder(lottie, container, "ONE_TIME", appState, SplashFontAssetDelegate(context), context, failure, update)(context)
            .also { lottie.playAnimation() }
    })
    // animatedFraction runs from 0 to 1; with no frame yet, the progress is 0.
    val progress = (update.value as ValueAnimator?)?.animatedFraction ?: 0f
    // Progress is compared in percent: a fraction of 0.7 gives 70, which meets the default of 70.0
    // when splashHidePercent is unset.
    val ends = failure.value != null || progress * 100 >= (appState.appConfig.splashHidePercent ?: 70.0)
    // Keyed on ends, so the dismiss runs when ends turns true.
    LaunchedEffect(ends) { if (ends) SplashScreenDismisser(0, appState).dismiss() }
}

/**
 * The update sheet while an OTA update config is set, and the options sheet when the secondary
 * navigation has menu items.
 */
@Composable
fun ScreenSheets(appState: WebAppController) {
    val update = SharedState.otaUpdateConfig
    key(update) {
        if (update != null) ModalBottomSheet(onDismissRequest = UpdateSheetAction(14)) {
            UpdateSheetContent(MaterialTheme.colorScheme.primary, update, appState, appState.activity)(this, currentComposer, 0)
        }
    }
    val menu = appState.appConfig.SECONDARY_NAVIGATION?.menu
    key(menu) {
        // A null menu or an empty item list shows no options sheet.
        if (!menu?.items.isNullOrEmpty()) {
            // Remembered inside the key, so a new menu builds a new component holding its items.
            val component = remember { AppComponent(appState).also { (it.state as ScreenState).itemsFlow.value = MenuState(menu) } }
            component.composeContent(0, currentComposer)
        }
    }
}
