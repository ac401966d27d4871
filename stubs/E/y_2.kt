// Stands in for Compose foundation's lazy grid under renamed names (E.*): y_2 the grid state's
// scroll bookkeeping (h the scroll still to consume, less what each applied result consumed, d
// set once a drag has scrolled it, f the last measure result, c the approach pass's result, b
// whether lookahead ran, v the placement invalidator, k_2 the remeasurement; d()/c() can scroll
// forward/backward, f applies a result, g() the current one, h notifies prefetch); n_2 an item
// provider. ScrollInfo is a measure result; Remeasurement forces one.
package E

/**
 * A measure result: first visible item, its scroll offset and size, pixels left to scroll forward,
 * and the scroll it consumed.
 */
class ScrollInfo(
    @JvmField val index: Int, @JvmField val offset: Int, @JvmField val itemSize: Int, @JvmField val forward: Int,
    @JvmField val consumed: Int = 0,
) {
    /** copyWithScrollDeltaWithoutRemeasure: shifted by [delta] if the first item stays first, else null. */
    fun f(delta: Int, updateAnimations: Boolean): ScrollInfo? {
        val moved = offset - delta
        return if (moved in 0 until itemSize && delta + forward >= 0) ScrollInfo(index, moved, itemSize, forward + delta, delta) else null
    }

    val canScrollBackward: Boolean get() = index > 0 || offset > 0
}

fun interface Remeasurement {
    fun l()
}

class y_2(info: ScrollInfo) {
    @JvmField var h = 0f
    @JvmField var d = false
    @JvmField val f: R.Y_2<ScrollInfo> = R.StateImpl(info)
    @JvmField var c: ScrollInfo? = null
    @JvmField var b = false
    @JvmField val v: R.Y_2<Any?> = R.StateImpl(null)
    @JvmField var k_2: Remeasurement? = null
    /** The scroll deltas handed to prefetch, in order. */
    val prefetched = ArrayList<Float>()

    fun d() = f.value.forward > 0
    fun c() = f.value.canScrollBackward
    fun f(result: ScrollInfo, lookingAhead: Boolean, sameItems: Boolean) {
        h -= result.consumed
        f.value = result
    }
    fun g() = f.value
    fun h(delta: Float, info: ScrollInfo) { prefetched.add(delta) }
}

/** A lazy grid's item provider: y measures item [index] under constraints [e]. */
abstract class n_2(@JvmField val e: Long) {
    abstract fun y(index: Int, constraints: Long): Any?
}
