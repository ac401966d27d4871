package app.ui.callback

import androidx.lifecycle.MutableLiveData

/** The WebView's observable updates: the visited history and page events (whether the page shows). */
class WebViewModel {
    @JvmField val webHistory = MutableLiveData<Any?>()
    @JvmField val pageEvents = MutableLiveData<Any?>()
}

/** An overlay over the page (a full-screen video, a dialog): [updates] carries whether it shows. */
class OverlayModel {
    /**
     * Declared nullable although it is always created here, so readers still need safe calls.
     */
    @JvmField val updates: MutableLiveData<Any?>? = MutableLiveData()
}

/** Whether the page has gone full screen (the controller's full-screen flow), which hides the bars. */
class PageState(private val controller: WebAppController) {
    fun isVisible(): Boolean = controller.isFullScreenFlow.value
}
