/*
 * Reacts to Configuration changes in one of two ways chosen by kind: kind 0 reloads the page with
 * the stored URL, and any other kind repaints the system bars with the stored ColorOption's color.
 * The Configuration value itself is never read, and argument must have the type the kind expects.
 */
package app.webview

import android.content.res.Configuration
import android.os.Build
import androidx.lifecycle.Observer
import app.config.ColorOption
import app.ui.callback.WebAppController
import util.UiHelper

class LiveDataObserver(
    private val app: WebAppController,
    private val argument: Any?,
    private val kind: Int,
) : Observer<Configuration> {
    override fun onChanged(value: Configuration) {
        when (kind) {
            0 -> {
                val url = argument as String?
                loadUrl(app, url, url)
            }

            else -> {
                val colorOption = argument as ColorOption?
                val runWithEdgeToEdge =
                    app.appConfig.disableEdgeToEdge == true || Build.VERSION.SDK_INT < Build.VERSION_CODES.R
                if (runWithEdgeToEdge) {
                    UiHelper.applyBarColors(
                        app.activity,
                        colorOption?.color ?: throw NullPointerException(),
                        colorOption?.color ?: throw NullPointerException(),
                        true,
                    )
                } else {
                    UiHelper.applySystemBars(
                        colorOption?.color ?: throw NullPointerException(),
                        colorOption?.color ?: throw NullPointerException(),
                        app.parentActivity,
                        8,
                    )
                }
            }
        }
    }
}
