// Stands in for Compose foundation's pager and lazy layout items under renamed names (H.*): i_2 a
// measured item (b its placeables, g placed as is rather than mirrored for RTL, k its main-axis
// layout size, Int.MIN_VALUE until positioned, i two offsets per placeable, c its visual offset);
// P_2 a node holding a PagerState (b), whose d.c is the current page, q the target page, n() the
// page size with spacing and j(page) a page kept in range.
package H

class i_2(@JvmField val b: List<G0.V_2>, @JvmField val g: Boolean, @JvmField val c: Long = 0L) {
    @JvmField var k = Int.MIN_VALUE
    @JvmField val i = IntArray(b.size * 2)

    /** Sets the layout size and each placeable's (x, y) offsets. */
    fun position(layoutSize: Int, vararg offsets: Int) {
        k = layoutSize
        offsets.copyInto(i)
    }
}

class ScrollPosition(page: Int) {
    @JvmField val c = R.e0_2(page)
}

class PagerState(private val pageCount: Int, private val pageSize: Int, page: Int) {
    @JvmField val d = ScrollPosition(page)
    @JvmField val q = R.e0_2(page)

    fun n() = pageSize
    fun j(page: Int) = page.coerceIn(0, maxOf(pageCount - 1, 0))
}

class P_2(@JvmField val b: PagerState)
