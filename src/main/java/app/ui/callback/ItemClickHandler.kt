package app.ui.callback

import app.config.ToolbarMenuItem
import app.ui.AppComponent
import navigation.WebNavigator
import screen.ScreenState

/** A click on an options sheet item (kind 0): the sheet closes and the item's link loads. */
class ItemClickHandler(private val component: AppComponent, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        (component.state as ScreenState).visibleFlow.value = false
        // The sheet is already closed by this point, even if this cast throws on a value that is
        // not a ToolbarMenuItem.
        val url = (p1 as ToolbarMenuItem).url
        // A null or blank link only closes the sheet.
        if (!url.isNullOrBlank()) WebNavigator.loadUrl(component.holder as WebAppController, url)
        return Unit
    }
}
