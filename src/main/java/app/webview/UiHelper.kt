package app.webview

import android.view.View
import androidx.compose.material3.Text
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.viewinterop.AndroidView
import app.ui.callback.WebAppController

/** The screens' shared composables: the controller's content and effects, the sheet's action labels. */
object UiHelper {
    /** Shows [content] (the controller's page container) in place. */
    @JvmStatic fun ControllerContent(controller: WebAppController, content: View) {
        AndroidView(factory = { content })
    }

    /** Keeps the controller's lifecycle observer on its activity while shown. */
    @JvmStatic fun ControllerEffects(controller: WebAppController) {
        DisposableEffect(controller) {
            val lifecycle = controller.parentActivity.lifecycle
            lifecycle.addObserver(controller.lifecycleObserver)
            onDispose { lifecycle.removeObserver(controller.lifecycleObserver) }
        }
    }

    @JvmField val firstActionContent: () -> Unit = { Text("Camera") }
    @JvmField val secondActionContent: () -> Unit = { Text("Video") }
    @JvmField val thirdActionContent: () -> Unit = { Text("Files") }
    @JvmField val alwaysShownActionContent: () -> Unit = { Text("Cancel") }
}
