// Stand-in for Compose's Offset arithmetic (renamed): an offset is packed in a Long, x in the high
// and y in the low 32 bits (float bits).
package geometry

object Offsets {
    @JvmStatic
    fun of(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)

    @JvmStatic
    fun x(offset: Long): Float = Float.fromBits((offset shr 32).toInt())

    @JvmStatic
    fun y(offset: Long): Float = Float.fromBits(offset.toInt())

    @JvmStatic
    fun times(offset: Long, factor: Float): Long = of(x(offset) * factor, y(offset) * factor)

    /** Keeps the x part (axis 1) or the y part (axis 2) of the offset, the other set to 0. */
    @JvmStatic
    fun project(axis: Int, offset: Long): Long = if (axis == 1) of(x(offset), 0f) else of(0f, y(offset))
}
