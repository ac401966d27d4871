/*
 * Sets up the Lottie splash view and builds grid cells. SplashAnimationBinder configures an
 * existing animation view, sets its repeat, scale, fonts, image folder, source and listeners, and
 * then returns its container. Load failures and frame updates are written into two MutableStates
 * for the caller to observe. GridContent emits one GridEntry per list item and gives each the same
 * texts, callbacks and states.
 */
package app.webview

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.MutableState
import app.ui.callback.WebAppController
import com.airbnb.lottie.LottieAnimationView
import com.web2native.MainActivity
import java.io.File

class SplashAnimationBinder(
    private val lottie: LottieAnimationView,
    private val lottieContainer: View,
    private val repeatModeString: String,
    private val appState: WebAppController,
    private val layerFontDelegate: SplashFontAssetDelegate,
    private val context: Context,
    private val onFailure: MutableState<Any?>,
    private val onUpdate: MutableState<Any?>
) : (Context) -> View {

    /**
     * ctx is not used; preferences are read through the constructor's context.
     */
    override fun invoke(ctx: Context): View {
        // Only "ONE_TIME" plays once (repeat count 0). Any other string, including an empty one,
        // loops without end (-1).
        lottie.repeatCount = if (repeatModeString == "ONE_TIME") 0 else -1

        val webSettings = appState.getAppConfig()?.webviewSettings
        // FIT_XY stretches only when webview settings are enabled and splashFullScreen is true. A
        // null config gives CENTER_INSIDE.
        val scaleType = if (webSettings?.enabled == true && appState.getAppConfig()?.splashFullScreen == true) {
            ImageView.ScaleType.FIT_XY
        } else {
            ImageView.ScaleType.CENTER_INSIDE
        }
        lottie.scaleType = scaleType

        lottie.setFontAssetDelegate(layerFontDelegate)
        // Image assets that the animation refers to are resolved under this assets folder.
        lottie.setImageAssetsFolder("lottie_animation_asset_w2n")

        val prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        // A stored path takes precedence over the bundled animation while its file exists and
        // can be read.
        val otaSplashPath = prefs.getString("ota_splash", null)
        // A missing file or a read error gives null, so the bundled animation is used.
        val jsonString = if (otaSplashPath != null && File(otaSplashPath).exists()) runCatching { File(otaSplashPath).readText() }.getOrNull() else null
        if (jsonString != null) {
            lottie.setAnimationFromJson(jsonString, null)
        } else {
            // Bundled splash animation (raw resource)
            lottie.setAnimation(2131820545)
        }
        lottie.setFailureListener { error ->
            onFailure.value = error
        }
        // The value is set on every animation frame, so observers of onUpdate are notified per
        // frame.
        lottie.addAnimatorUpdateListener { 
            onUpdate.value = it
        }

        // The container is returned, not the animation view itself, so the animation view must
        // already sit inside it.
        return lottieContainer
    }
}

/**
 * Grid content: one cell per entry of [entries].
 */
class GridContent(
    private val entries: List<Any?>,
    private val primaryText: String,
    private val secondaryText: String,
    private val activity: MainActivity,
    private val onSelect: (Any?) -> Unit,
    private val onClose: () -> Unit,
    private val firstState: MutableState<Any?>,
    private val secondState: MutableState<Any?>
) : (LazyGridScope) -> Unit {

    override fun invoke(scope: LazyGridScope) {
        scope.items(entries) { entry ->
            GridEntry(entry, primaryText, secondaryText, activity, onSelect, onClose, firstState, secondState)
        }
    }
}
