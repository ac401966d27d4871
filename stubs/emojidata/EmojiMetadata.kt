// Stands in for emoji2's MetadataRepo (renamed): the emoji font's typeface with its metadata bytes.
package emojidata

import android.graphics.Typeface
import java.nio.ByteBuffer

class EmojiMetadata(@JvmField val typeface: Typeface, @JvmField val metadata: ByteBuffer)
