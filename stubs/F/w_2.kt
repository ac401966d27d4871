// Stands in for Compose foundation's lazy list under renamed names (F.*): w_2 the list state's
// scroll bookkeeping (g the scroll still to consume, e the last measure result, c the approach
// pass's result, b whether lookahead ran, r the placement invalidator, j the remeasurement; d()/c()
// can scroll forward/backward, f applies a result, g() the current one, h notifies prefetch);
// r the item provider (h the key of an item: its own key, or the index).
package F

import E.Remeasurement
import E.ScrollInfo

class w_2(info: ScrollInfo) {
    @JvmField var g = 0f
    @JvmField val e: R.Y_2<ScrollInfo> = R.StateImpl(info)
    @JvmField var c: ScrollInfo? = null
    @JvmField var b = false
    @JvmField val r: R.Y_2<Any?> = R.StateImpl(null)
    @JvmField var j: Remeasurement? = null
    val prefetched = ArrayList<Float>()

    fun d() = e.value.forward > 0
    fun c() = e.value.canScrollBackward
    fun f(result: ScrollInfo, lookingAhead: Boolean, sameItems: Boolean) {
        g -= result.consumed
        e.value = result
    }
    fun g() = e.value
    fun h(delta: Float, info: ScrollInfo) { prefetched.add(delta) }
}

class r(private val keys: List<Any?>) {
    /**
     * An item without a key gives the bare index here; Compose wraps the index in a default key
     * object instead.
     */
    fun h(index: Int): Any = keys.getOrNull(index) ?: index
}
