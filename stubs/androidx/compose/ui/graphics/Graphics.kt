// Stands in for androidx.compose.ui.graphics (AAR only): Color wraps the same packed Long the
// renamed side (p0.*) uses; Shape is p0.J_2.
package androidx.compose.ui.graphics

import android.graphics.Bitmap

typealias Shape = p0.J_2

@JvmInline
value class Color(val value: Long) {
    override fun toString() = p0.s_2.text(value)

    companion object {
        val Black = Color(p0.s_2.c)
        val White = Color(p0.s_2.g)
        val Transparent = Color(0L)
        val Unspecified = Color(16L)
    }
}

/** Color(argb) */
fun Color(argb: Int) = Color(p0.z_2.b(argb))

val RectangleShape: Shape = p0.z_2.b

/** A bitmap as an image. */
class ImageBitmap(val bitmap: Bitmap)

fun Bitmap.asImageBitmap() = ImageBitmap(this)
