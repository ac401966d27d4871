package app.webview2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.ui.callback.WebAppController

/** What the WebView clients share with the screen: the page's load progress (0-100) and their controller. */
class ViewerHolder {
    val progress: MutableState<Int> = mutableStateOf(0)
    /**
     * Set by NavigationWebClient's init; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var controller: WebAppController
}
