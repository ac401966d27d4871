// Stands in for androidx.compose.ui.graphics.painter (AAR only): a painter names what it draws.
package androidx.compose.ui.graphics.painter

import androidx.compose.ui.graphics.ImageBitmap

abstract class Painter {
    /** What the painter draws, for the recorded tree. */
    abstract val source: String
    override fun toString() = source
}

class BitmapPainter(val image: ImageBitmap) : Painter() {
    override val source get() = "bitmap ${image.bitmap.width}x${image.bitmap.height}"
}

/** Draws a drawable resource. */
class ResourcePainter(val id: Int, val name: String?) : Painter() {
    override val source get() = "drawable/${name ?: id}"
}
