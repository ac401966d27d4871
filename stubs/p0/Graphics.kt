// Stands in for Compose UI graphics under renamed names (p0.*): colours are packed Longs as in
// Compose (sRGB ARGB in the high 32 bits, 16 = Unspecified); J_2 is Shape, z_2 holds
// RectangleShape and Color(Int), s_2 the colour constants and copy(alpha).
package p0

/** A Shape, named for the tree. */
open class J_2(private val name: String) {
    override fun toString() = name
}

object z_2 {
    /** RectangleShape */
    @JvmField val b: J_2 = J_2("Rectangle")

    /** Color(argb): the packed value of an ARGB int. */
    @JvmStatic fun b(argb: Int): Long = argb.toLong() shl 32
}

object s_2 {
    /** Color.Black */
    @JvmField val c: Long = z_2.b(0xFF000000.toInt())
    /** Color.White */
    @JvmField val g: Long = z_2.b(0xFFFFFFFF.toInt())

    /** copy(alpha): [color] with its alpha set to [alpha]. */
    @JvmStatic fun b(color: Long, alpha: Float): Long {
        val argb = (color ushr 32).toInt()
        val a = (alpha.coerceIn(0f, 1f) * 255 + 0.5f).toInt()
        return z_2.b((a shl 24) or (argb and 0xFFFFFF))
    }

    /** "#AARRGGBB" for a packed colour, "Unspecified" for 16. */
    @JvmStatic fun text(color: Long): String =
        if (color == 16L) "Unspecified" else "#%08X".format((color ushr 32).toInt())
}
