// Stands in for Material3 sheet internals under renamed names (O.j0_2, O.b0_2): j0_2 the coroutine
// body that hides the sheet when dismissal is requested, b0_2 its completion handler (kind 1: the
// dismiss callback runs once the sheet is no longer visible).
package O

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class j0_2(private val sheet: c1_2, private val fraction: Float, completion: Continuation<Any?>?) :
    k7.i_2(2, completion), Function2<Any?, Any?, Any?> {
    private var started = false

    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> = j0_2(sheet, fraction, completion)

    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p1, p2 as Continuation<Any?>) as j0_2).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        h2.g_2.V(result)
        if (!started) {
            started = true
            if ((sheet::c).startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
        return Unit
    }
}

class b0_2(private val sheet: c1_2, private val onDone: () -> Unit, private val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (!sheet.isVisible) onDone()
    }
}
