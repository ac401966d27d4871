// Stands in for Compose's unit types under renamed names (d1.*): i_2.c adds two IntOffsets (x in
// the high 32 bits, y in the low 32 bits, as Compose packs them); l_2 is LayoutDirection.
package d1

object i_2 {
    @JvmStatic fun c(a: Long, b: Long): Long =
        (((a shr 32) + (b shr 32)) shl 32) or ((a.toInt() + b.toInt()).toLong() and 0xffffffffL)
}

enum class l_2 { Ltr, Rtl }
