// Stands in for the coroutine body (renamed) of Room's invalidation refresh: runs M_2.refresh.
package androidx.room

import kotlin.coroutines.Continuation

class V_2(@JvmField val tracker: M_2, completion: Continuation<Any?>?) : k7.i_2(2, completion), Function2<Any?, Any?, Any?> {
    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> = V_2(tracker, completion)

    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p1, p2 as Continuation<Any?>) as V_2).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        h2.g_2.V(result)
        tracker.refresh()
        return Unit
    }
}
