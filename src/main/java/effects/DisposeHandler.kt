package effects

import android.view.ViewGroup
import app.ui.callback.WebAppController

/**
 * Disposal results of the screen's effects, by kind; kind 4 takes the controller's container off
 * the view it was shown in, so the next screen can show it again.
 */
class DisposeHandler(private val kind: Int, private val target: Any?) : R.y_2 {
    override fun a() {
        // Other kinds do nothing. A container with no parent is already detached and is left
        // alone.
        if (kind == 4) {
            val container = (target as WebAppController).webContainer
            (container.parent as ViewGroup?)?.removeView(container)
        }
    }
}
