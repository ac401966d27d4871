/*
 * Groups several Compose and configuration callbacks, selected by kind, that share one
 * MutableState whose value type depends on the kind: a Boolean for kinds 0, 2 and 6, an AppConfig
 * for 3, a String for 4, a ColorSetting for 5 and a PurchaseState for the fallback. Most kinds
 * repaint the status and navigation bars through UiHelper, using applyBarColors when edge-to-edge
 * is disabled or the device is below Android 11 and applySystemBars otherwise. Every kind except 1
 * returns Unit.
 */
package app.webview

import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import app.config.AppConfig
import app.config.ColorSetting
import app.config.PurchaseState
import app.ui.callback.WebAppController
import effects.DisposeCallback
import util.UiHelper

class ThemeLambda(
    private val app: WebAppController,
    private val state: MutableState<Any?>,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val event = arg as o0.a_2
                // A pending intent is shared once and then cleared, so a repeat event does not
                // share it again. state is set to false even when cookieManager is null.
                app.cookieManager?.let { shareHandler ->
                    val intent = shareHandler.pendingIntent
                    if (intent != null) {
                        val shareIntent = shareHandler.buildIntent(intent)
                        shareHandler.share(shareIntent)
                        app.cookieManager?.pendingIntent = null
                    }
                }
                state.value = false
            }

            1 -> {
                arg as DisposableEffectScope
                // The DisposeCallback is the effect's result and receives this state with kind 2.
                return DisposeCallback(2, app, state)
            }

            2 -> {
                val configuration = arg as Configuration
                // The page reloads only while the flag is false.
                if (!(state.value as Boolean)) {
                    loadUrl(app, null, null)
                }
            }

            3 -> {
                val configuration = arg as Configuration
                val useEdgeToEdge = app.appConfig?.disableEdgeToEdge == true || Build.VERSION.SDK_INT < Build.VERSION_CODES.R
                if (useEdgeToEdge) {
                    // The two helpers take the colors in opposite order: applyBarColors gets the
                    // status bar color first and applySystemBars gets the navigation bar color
                    // first. An unset color falls back to "#FFFFFF".
                    UiHelper.applyBarColors(
                        app.activity,
                        (state.value as AppConfig).statusBarColor ?: "#FFFFFF",
                        (state.value as AppConfig).systemNavBarColor ?: "#FFFFFF",
                        true,
                    )
                } else {
                    UiHelper.applySystemBars(
                        (state.value as AppConfig).systemNavBarColor ?: "#FFFFFF",
                        (state.value as AppConfig).statusBarColor ?: "#FFFFFF",
                        app.parentActivity,
                        8,
                    )
                }
            }

            4 -> {
                val configuration = arg as Configuration
                val useEdgeToEdge = app.appConfig?.disableEdgeToEdge == true || Build.VERSION.SDK_INT < Build.VERSION_CODES.R
                if (useEdgeToEdge) {
                    // A null state becomes the text "null" through toString.
                    UiHelper.applyBarColors(app.activity, (state.value as String?).toString(), null, false)
                } else {
                    UiHelper.applySystemBars(
                        null,
                        (state.value as String?).toString(),
                        app.parentActivity,
                        9,
                    )
                }
            }

            5 -> {
                val configuration = arg as Configuration
                UiHelper.applySystemBars(
                    (state.value as ColorSetting?)?.hex ?: throw NullPointerException(),
                    (state.value as ColorSetting?)?.hex ?: throw NullPointerException(),
                    app.parentActivity,
                    8,
                )
            }

            6 -> {
                val configuration = arg as Configuration
                // Records whether the new orientation is landscape, then paints both bars with the
                // onboarding screen color. A missing color throws NullPointerException, and a
                // malformed hex makes Color.parseColor throw IllegalArgumentException.
                state.value = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                app.activity.window.statusBarColor = Color.parseColor(app.appConfig.ONBOARDING_SCREEN?.color?.hex ?: throw NullPointerException())
                app.activity.window.navigationBarColor = Color.parseColor(app.appConfig.ONBOARDING_SCREEN?.color?.hex ?: throw NullPointerException())
                UiHelper.updateSystemBarForegroundStyle(
                    app.activity,
                    app.appConfig.ONBOARDING_SCREEN?.color?.hex ?: throw NullPointerException(),
                )
                UiHelper.updateColors(
                    app.activity,
                    app.appConfig.ONBOARDING_SCREEN?.color?.hex ?: throw NullPointerException(),
                )
            }

            else -> {
                val message = arg as String?
                if (app.networkChecker.isNetworkAvailable()) {
                    app.inAppPurchaseUtil
                    (state.value as PurchaseState?)?.items?.first()
                }
            }
        }
        return Unit
    }
}
