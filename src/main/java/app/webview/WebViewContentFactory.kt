/*
 * Acts as a single callback whose behaviour is picked by mode when it is built. Mode 0 starts a
 * refresh or navigation using the input string. Modes 1 and 2 create a container view once, store
 * it on webState and return that same view on later calls. Any other mode returns an EffectResult.
 * The loading flag is only read here, and it is passed on to the containers' layout listeners.
 */
package app.webview

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.navigation.navigateTo
import app.ui.callback.WebAppController

class WebViewContentFactory(
    val webState: WebAppController,
    loadingState: MutableState<Boolean>,
    val mode: Int
) : (Any?) -> Any {

    /**
     * Exposes the caller's MutableState as a read-only State, so this class can read the flag but
     * never write it.
     */
    val loadingState: State<Boolean> = loadingState

    // mode selects which of the bundled callbacks this instance runs
    override operator fun invoke(input: Any?): Any {
        when (mode) {
            0 -> {
                val fcmToken = input as String?

                if (!loadingState.value) {
                    webState.loadingStateHolder.isRefreshing.value = true

                    // A non-blank string is navigated to; null, empty or blank input reloads the
                    // current WebView, and nothing happens if webView is null.
                    if (!fcmToken.isNullOrBlank()) {
                        navigateTo(webState, fcmToken)
                    } else {
                        webState.webView?.reload()
                    }
                }
                return Unit
            }
            1 -> {
                val context = input as Context

                // the container is created once and reused afterwards
                if (webState.overlayContainer == null) {
                    val container = FrameLayout(context).apply {
                        id = View.generateViewId()
                        // Full width, height fitting content.
                        layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                        // Passes 1 to the listener, where the banner container below passes 0.
                        addOnLayoutChangeListener(ContainerLayoutListener(context, webState, loadingState, 1))
                    }
                    webState.overlayContainer = container
                }

                return webState.overlayContainer!!
            }
            2 -> {
                val context = input as Context

                if (webState.bannerContainer == null) {
                    val container = RelativeLayout(context).apply {
                        id = View.generateViewId()
                        gravity = Gravity.CENTER
                        layoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                        val layoutChangeListener = ContainerLayoutListener(context, webState, loadingState, 0)
                        addOnLayoutChangeListener(layoutChangeListener)
                    }
                    webState.bannerContainer = container
                }

                return webState.bannerContainer!!
            }
            else -> {
                // Every mode except 0, 1 and 2 (5, for example) gets a new EffectResult built with
                // 3, whatever the mode's own value.
                return EffectResult(3, webState, loadingState)
            }
        }
    }
}
