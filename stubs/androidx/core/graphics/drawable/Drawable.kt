// Stands in for androidx.core.graphics.drawable.toBitmap (AAR only): draws the drawable into a
// new bitmap of its intrinsic size.
package androidx.core.graphics.drawable

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable

fun Drawable.toBitmap(): Bitmap {
    // Sizes below 1 become 1; androidx passes them to createBitmap, which then throws.
    val bitmap = Bitmap.createBitmap(intrinsicWidth.coerceAtLeast(1), intrinsicHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    val saved = copyBounds()
    setBounds(0, 0, bitmap.width, bitmap.height)
    draw(Canvas(bitmap))
    bounds = saved
    return bitmap
}
