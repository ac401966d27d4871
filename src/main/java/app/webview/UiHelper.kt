package app.webview

import android.view.View
import androidx.compose.material3.Text
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.viewinterop.AndroidView
import app.ui.callback.WebAppController

/**
 * The screens' shared composables (the controller's content and effects, the sheet's action
 * labels) and the page's splash and bar helpers: [ready] is set once the UI may leave the splash,
 * hideSplash leaves it for the main screen, and the bar colours go through util.UiHelper.
 */
object UiHelper {
    @JvmStatic
    var ready: Boolean = false

    /** Replaces the splash route with the main screen; nothing happens on another route. */
    @JvmStatic
    fun hideSplash(app: WebAppController) {
        val navigator = app.navigator ?: return
        // Only the splash route is replaced. Without this check, mainScreen would be pushed over
        // whatever screen is already shown.
        if (navigator.b.f()?.m?.f != "splashScreen") return
        navigator.c()
        m3.u_2.b(navigator, "mainScreen")
    }

    /** Plain bar colours on the controller's activity (status colour first). */
    @JvmStatic
    fun applyBarColors(app: WebAppController, statusColor: String, navColor: String, adjustIcons: Boolean) =
        util.UiHelper.applyBarColors(app.activity, statusColor, navColor, adjustIcons)

    /**
     * Same call as applyBarColors; the theme path keeps the status-first argument order.
     */
    @JvmStatic
    fun applyThemeColors(app: WebAppController, statusColor: String, navColor: String, adjustIcons: Boolean) =
        applyBarColors(app, statusColor, navColor, adjustIcons)

    /** Shows [content] (the controller's page container) in place. */
    @JvmStatic fun ControllerContent(controller: WebAppController, content: View) {
        // AndroidView adds content to its own layout, so content must have no parent then.
        // DisposeHandler kind 4 detaches the container for this.
        AndroidView(factory = { content })
    }

    /** Keeps the controller's lifecycle observer on its activity while shown. */
    @JvmStatic fun ControllerEffects(controller: WebAppController) {
        // Keyed on controller: a different controller disposes the old effect first, which removes
        // its observer from the lifecycle it was added to.
        DisposableEffect(controller) {
            val lifecycle = controller.parentActivity.lifecycle
            lifecycle.addObserver(controller.lifecycleObserver)
            onDispose { lifecycle.removeObserver(controller.lifecycleObserver) }
        }
    }

    /**
     * Labels of the action sheet's buttons; "Cancel" is the one always shown.
     */
    @JvmField val firstActionContent: () -> Unit = { Text("Camera") }
    @JvmField val secondActionContent: () -> Unit = { Text("Video") }
    @JvmField val thirdActionContent: () -> Unit = { Text("Files") }
    @JvmField val alwaysShownActionContent: () -> Unit = { Text("Cancel") }
}
