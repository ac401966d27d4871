package app.ui.callback

import app.ui.AppComponent
import kotlin.coroutines.Continuation

/** The coroutine body setupWindow launches: the orientation and full-screen mode applied again. */
class WindowSetupTask(private val component: AppComponent, private val completion: Continuation<Any?>?) : (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        component.applyOrientation()
        // Returns Unit at once, since the body never suspends.
        return Unit
    }
}
