package app.ui.callback

import app.ui.AppComponent

/**
 * What the bar component does on an observed update. Kind 0, an overlay shown (true) or gone: the
 * bars come back while it shows, then full screen again. Kind 1, a page event: full screen again
 * when wanted. Kind 2, a history change: the bar colours again.
 */
class StateCallback(private val component: AppComponent, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Kinds other than 0 and 1 all recolour the bars.
        when (kind) {
            // Only exactly true counts as shown; null or any other value hides the bars again.
            0 -> if (p1 == true) {
                (component.state as WebAppController).insetsController?.impl?.restoreBars()
            } else {
                AppComponent.runOnUi(component)
            }
            1 -> AppComponent.runOnUi(component)
            else -> component.applySystemBarColors()
        }
        return Unit
    }
}
