package ui

import kotlinx.coroutines.flow.MutableStateFlow

/** Whether the screen it controls is shown; update sets it. */
class ScreenController {
    val visible = MutableStateFlow(false)

    fun update(visible: Boolean) {
        // A MutableStateFlow skips equal values, so setting the same visibility again notifies no
        // collector.
        this.visible.value = visible
    }
}
