/*
 * Acts as a Compose effect or configuration callback chosen by kind. Kind 0 points the app at a
 * new URL and registers a LiveDataObserver, while any other kind paints both system bars with the
 * url string as the color.
 */
package app.webview

import android.content.res.Configuration
import androidx.compose.runtime.DisposableEffectScope
import app.ui.callback.WebAppController
import util.UiHelper

class ObserverLambda(
    private val app: WebAppController,
    private val url: String,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                arg as DisposableEffectScope
                // The old redirect URL and errorFlow value are read before they are overwritten,
                // so they can be handed to ResumeCallback together with the observer.
                val stateHolder = app.pendingRedirectUrl
                val rawUrl = app.errorFlow.value as String?
                app.pendingRedirectUrl = url
                app.errorFlow.value = url
                loadUrl(app, null, null)

                val observer = LiveDataObserver(app, url, 0)
                app.webModel?.g?.observe(app.parentActivity, observer)
                return ResumeCallback(app, observer, stateHolder, rawUrl)
            }

            else -> {
                val configuration = arg as Configuration
                UiHelper.applySystemBars(
                    url,
                    url,
                    app.parentActivity,
                    8,
                )
                return Unit
            }
        }
    }
}
