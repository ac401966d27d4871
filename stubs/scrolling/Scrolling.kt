// Stand-in for Compose foundation's scrollable node (renamed): ScrollHandler's state sends a drag
// along one axis to its target (the scrollable state's scrollBy), reversed when the layout is;
// ScrollOps.dispatch hands it over.
package scrolling

class ScrollHandler(@JvmField val state: State) {
    class State(@JvmField val target: (Float) -> Float, private val reverse: Boolean) {
        fun valueFor(delta: Float): Float = if (reverse) -delta else delta
    }
}

object ScrollOps {
    /** The part of delta the target consumed. */
    @JvmStatic
    fun dispatch(target: (Float) -> Float, delta: Float): Float = target(delta)
}
