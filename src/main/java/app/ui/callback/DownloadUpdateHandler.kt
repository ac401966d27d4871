package app.ui.callback

import app.ui.AppComponent
import screen.ScreenState

/** Kind 1, an update of the download queue: a download has started, so the options sheet closes. */
class DownloadUpdateHandler(private val component: AppComponent, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // A null or empty queue leaves the sheet as it is.
        if ((p1 as List<*>?).orEmpty().isNotEmpty()) (component.state as ScreenState).visibleFlow.value = false
        return Unit
    }
}
