package app.webview

import android.animation.ValueAnimator
import android.view.View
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
        key(pull) {
            if (pull) PullToRefreshBox(refreshing.value, { WebViewContentFactory(appState, refreshing, 0)(null) }) { page() } else page()
        }
        AndroidView({ WebViewContentFactory(appState, refreshing, 1)(it) as View }, Modifier.align(Alignment.TopCenter))
        AndroidView({ WebViewContentFactory(appState, refreshing, 2)(it) as View }, Modifier.align(Alignment.BottomCenter))
    }
    DisposableEffect(appState, effect = WebViewContentFactory(appState, refreshing, 3))
}

/**
 * What the route shows over the page: the Lottie splash on splashScreen, the offline page from
 * noInternetData on noInternetScreen (an item retries its link); on mainScreen the page alone.
 */
@Composable
fun RouteContent(appState: WebAppController, state: MutableState<Boolean>) {
    val route = appState.navigator?.b?.f()?.m?.f
    key(route) {
        when (route) {
            "splashScreen" -> SplashContent(appState)
            "noInternetScreen" -> appState.appConfig.noInternetData?.let { page ->
                ToolbarContent(page, appState, appState.isLandscape, { ActivityCallback(appState, 9)(it.url) }, state).content()
            }
        }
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
        val container = FrameLayout(context).apply { setBackgroundColor(context.getColor(2131100618)); addView(lottie) }
        SplashAnimationBinder(lottie, container, "ONE_TIME", appState, SplashFontAssetDelegate(context), context, failure, update)(context)
            .also { lottie.playAnimation() }
    })
    val progress = (update.value as ValueAnimator?)?.animatedFraction ?: 0f
    val ends = failure.value != null || progress * 100 >= (appState.appConfig.splashHidePercent ?: 70.0)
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
        if (update != null) ModalBottomSheet(onDismissRequest = A4.l_2(14)) {
            UpdateSheetContent(MaterialTheme.colorScheme.primary, update, appState, appState.activity)(this, currentComposer, 0)
        }
    }
    val menu = appState.appConfig.SECONDARY_NAVIGATION?.menu
    key(menu) {
        if (!menu?.items.isNullOrEmpty()) {
            val component = remember { AppComponent(appState).also { (it.state as ScreenState).itemsFlow.value = MenuState(menu) } }
            component.composeContent(0, currentComposer)
        }
    }
}
