package app.webview

import android.view.View
import android.view.Window
import webview.WebViewUtils

/** Dark status bar icons on (light) or off through the decor's system UI flags, the path before Android Q. */
@Suppress("DEPRECATION")
fun WebViewUtils.Companion.setLightStatusBars(window: Window, light: Boolean) {
    val decor = window.decorView
    val flags = decor.systemUiVisibility
    // Only the light-status bit changes; every other system UI flag keeps its value.
    decor.systemUiVisibility = if (light) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
}
