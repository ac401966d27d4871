package app.ui.callback

import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import app.ui.AppComponent
import ui.UiHelper

/**
 * The bar component's work on the UI thread. Kinds 0 and 2: full screen, both bars hidden (a swipe
 * shows them for a while). Kind 1: edge to edge with the config's bar colours, white when unset.
 */
class UiTask(private val component: AppComponent, private val kind: Int) : Runnable {
    /**
     * The pre-Android 11 branch relies on the deprecated window flags.
     */
    @Suppress("DEPRECATION")
    override fun run() {
        val controller = component.state as WebAppController
        val window = controller.activity.window
        when (kind) {
            // Unset bar colours fall back to white.
            1 -> UiHelper.applyBarColorsWithFlags(
                controller.getAppConfig().systemNavBarColor ?: "#FFFFFF",
                controller.getAppConfig().statusBarColor ?: "#FFFFFF",
                controller.parentActivity,
                8
            )
            else -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Without an insets controller, nothing is hidden this time.
                val bars = window.decorView.windowInsetsController ?: return
                bars.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                // Swiped-in bars show briefly and hide again on their own, and the hidden state is
                // kept.
                bars.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            } else {
                // Before Android 11, IMMERSIVE_STICKY re-hides swiped-in bars, and FLAG_FULLSCREEN
                // keeps the status bar off the window.
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }
        }
    }
}
