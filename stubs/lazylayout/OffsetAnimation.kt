// Stands in for the coroutine body the lazy layout launches to settle its scroll delta between
// passes (renamed): animates the component's animation state back to zero with the default spring.
package lazylayout

import app.ui.AppComponent
import core.AnimState
import core.AnimationMath
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class OffsetAnimation(private val component: AppComponent, completion: Continuation<Any?>?) : k7.i_2(2, completion), (Any?, Any?) -> Any? {
    private var started = false

    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> = OffsetAnimation(component, completion)

    override fun invoke(scope: Any?, completion: Any?): Any? =
        (create(scope, completion as Continuation<Any?>) as OffsetAnimation).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        h2.g_2.V(result)
        if (!started) {
            started = true
            val state = component.state as AnimState
            val outcome = suspend { AnimationMath.animateTo(state, 0f) }.startCoroutineUninterceptedOrReturn(this)
            if (outcome === COROUTINE_SUSPENDED) return outcome
        }
        return Unit
    }
}
