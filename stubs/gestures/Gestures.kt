// Stand-in for Compose foundation's drag and scroll gesture internals (renamed): Axis
// (Orientation), DragDelta (a drag's packed offset and whether it is reversed), DragNode and
// ScrollLogic (their orientation), ScrollDispatcher (NestedScrollDispatcher: hands a scroll of a
// source to its consumer), ScrollRequest (a pending scroll), DeltaAccumulator (delta gathered
// until the next frame) and GestureDefaults.config (the default fling settings).
package gestures

enum class Axis { Vertical, Horizontal }

class DragDelta(@JvmField val offset: Long, @JvmField val reversed: Boolean)

class DragNode(@JvmField val orientation: Axis)

class ScrollLogic(@JvmField val orientation: Axis)

class ScrollDispatcher(private val consumer: (Int, Long) -> Long) {
    /** The offset consumed of one scroll (source 1: a drag). */
    fun dispatch(source: Int, offset: Long): Long = consumer(source, offset)
}

class ScrollRequest

class DeltaAccumulator {
    @JvmField var pendingDelta = 0.0f
}

object GestureDefaults {
    /** Fling friction and velocity threshold. */
    @JvmField val config = floatArrayOf(0.015f, 50f)
}
