// Stands in for the coroutine body (renamed) of Room's invalidation refresh: runs M_2.refresh.
package androidx.room

class V_2(@JvmField val tracker: M_2, completion: i7.c_2?) : k7.i_2(2, completion), Function2<Any?, Any?, Any?> {
    override fun create(value: Any?, completion: i7.c_2): i7.c_2 = V_2(tracker, completion)

    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p1, p2 as i7.c_2) as V_2).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        h2.g_2.V(result)
        tracker.refresh()
        return Unit
    }
}
