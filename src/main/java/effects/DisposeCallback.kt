package effects

import androidx.compose.runtime.MutableState
import app.ui.callback.WebAppController

/** onDispose of the share effect (kind 2): a share still pending is dropped and the flag cleared. */
class DisposeCallback(private val kind: Int, private val app: WebAppController, private val state: MutableState<Any?>) : R.y_2 {
    /**
     * kind is not checked; every call clears both.
     */
    override fun a() {
        app.cookieManager?.pendingIntent = null
        state.value = false
    }
}
