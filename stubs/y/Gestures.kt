// Stands in for Compose foundation's gesture internals under renamed names (y.*): q0_2
// Orientation, P0_2 a ScrollScope (a scrollBy, giving the amount consumed), l_2 a fling's decay
// spec, z1 a drag source, i_2 the scrolling node (B_3 whether the direction is kept, A its axis),
// R0_2 the scroll scope of an animated scroll (a its scrolling logic).
package y

import geometry.Offsets

enum class q0_2 { Vertical, Horizontal }

fun interface P0_2 {
    fun a(delta: Float): Float
}

class l_2

class z1

/** The scroll axis: h packs a delta on the axis, e reverses it when asked, g reads it back. */
class ScrollAxis(private val orientation: q0_2, private val reverse: Boolean) {
    fun h(delta: Float): Long = if (orientation == q0_2.Horizontal) Offsets.of(delta, 0f) else Offsets.of(0f, delta)
    fun e(offset: Long): Long = if (reverse) Offsets.of(-Offsets.x(offset), -Offsets.y(offset)) else offset
    fun g(offset: Long): Float = if (orientation == q0_2.Horizontal) Offsets.x(offset) else Offsets.y(offset)
}

class i_2(@JvmField val A: ScrollAxis, @JvmField val B_3: Boolean)

/** Scrolling logic: c(scope, offset, source) scrolls by the offset and gives what was consumed. */
class ScrollLogic(private val consume: (Long) -> Long) {
    @JvmField val k_2: Any? = null
    fun c(scope: Any?, offset: Long, source: Int): Long = consume(offset)
}

class R0_2(@JvmField val a: ScrollLogic)
