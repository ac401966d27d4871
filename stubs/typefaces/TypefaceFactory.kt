// Stands in for androidx.core's TypefaceCompat implementation (renamed): impl builds a Typeface
// from fetched font files, opening the first good one (result code 0) through the content resolver.
package typefaces

import android.content.Context
import android.graphics.Typeface
import emoji.FontInfo

object TypefaceFactory {
    @JvmField val impl = Impl()

    class Impl {
        fun createFromFontInfo(context: Context, fonts: Array<FontInfo>, style: Int): Typeface? {
            // First good font, not androidx.core's closest style.
            val font = fonts.firstOrNull { it.resultCode == 0 } ?: return null
            val typeface = context.contentResolver.openFileDescriptor(font.uri, "r")?.use {
                Typeface.Builder(it.fileDescriptor).build()
            } ?: return null
            return if (style == Typeface.NORMAL) typeface else Typeface.create(typeface, style)
        }
    }
}
