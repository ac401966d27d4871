// Stands in for the media player's Timeline (renamed): here one window per period, the periods
// known by their uids in order. p is isEmpty; g (getPeriodByUid) fills a Period: a its uid, c its
// window index, e its position in the window (µs).
package g2

open class O_2(private val uids: List<Any?> = emptyList()) {
    class Period {
        @JvmField var a: Any? = null
        @JvmField var c = 0
        @JvmField var e = 0L
    }

    open fun windowCount(): Int = uids.size

    open fun p(): Boolean = windowCount() == 0

    open fun g(uid: Any?, period: Period): Period {
        val index = uids.indexOf(uid)
        if (index < 0) throw IllegalArgumentException("no period $uid")
        period.a = uid
        period.c = index
        period.e = 0L
        return period
    }
}
