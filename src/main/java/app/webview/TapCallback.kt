package app.webview

import androidx.compose.runtime.MutableState
import app.ui.callback.WebAppController

/** A tap on the controller's overlay ([kind] 0): the overlay ([shown]) closes. */
class TapCallback(private val controller: WebAppController, private val shown: MutableState<Boolean>, private val kind: Int) : (Any?) -> Unit {
    /**
     * The tap offset and kind are not read; any tap closes the overlay.
     */
    override fun invoke(offset: Any?) {
        shown.value = false
    }
}
