package app.ui.callback

import app.config.MenuState
import app.ui.AppComponent
import kotlin.coroutines.Continuation
import runtime.IntStateHolder
import screen.ScreenState

/**
 * The options sheet's effect, run again when the menu changes: the selection becomes the menu item
 * whose link is the page shown, or -1 (nothing selected) when none is.
 */
class SelectionEffect(
    private val component: AppComponent,
    private val selectedIndex: IntStateHolder,
    private val completion: Continuation<Any?>?,
) : (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val controller = component.holder as WebAppController
        // Falls back to lastUrl while there is no WebView or it has no URL.
        val url = controller.getWebView()?.url ?: controller.lastUrl
        val items = (component.state as ScreenState).itemsFlow.value?.menu?.items.orEmpty()
        // An exact string match: a trailing slash or a differing query leaves -1. On duplicates,
        // the first match wins.
        selectedIndex.f(if (url == null) -1 else items.indexOfFirst { it?.url == url })
        return Unit
    }
}
