package app.lambda

import app.ui.AppComponent
import screen.ScreenState

/**
 * Kind 4, a secondary navigation menu event on the options sheet's component: the event's item
 * index becomes the selection, and the sheet shows for an item (-1 hides it).
 */
class ComponentStateLambda(private val kind: Int, private val component: AppComponent, private val selected: R.e0_2) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Throws ClassCastException when the event is not an Int.
        val index = p1 as Int
        selected.f(index)
        (component.state as ScreenState).visibleFlow.value = index != -1
        return Unit
    }
}
