// Stands in for emoji2's MetadataListReader and trace-name helper (renamed): readMetadata finds
// the emoji metadata ("Emji" entry of the OpenType "meta" table) in a font file's bytes.
package metadata

import java.io.IOException
import java.nio.ByteBuffer

object ByteBufferUtils {
    private const val META_TAG = 0x6D657461 // "meta"
    private const val EMJI_TAG = 0x456D6A69 // "Emji"

    /** A trace section name as Trace accepts it (at most 127 characters). */
    @JvmStatic
    fun traceSectionName(name: String): String = if (name.length <= 127) name else name.substring(0, 127)

    /** The emoji metadata bytes of [font] (big-endian OpenType); IOException when it has none. */
    @JvmStatic
    fun readMetadata(font: ByteBuffer): ByteBuffer {
        val buffer = font.duplicate()
        val tables = buffer.getShort(4).toInt() and 0xFFFF
        for (i in 0 until tables) {
            val record = 12 + i * 16
            if (buffer.getInt(record) != META_TAG) continue
            val meta = buffer.getInt(record + 8)
            val maps = buffer.getInt(meta + 12)
            for (j in 0 until maps) {
                val map = meta + 16 + j * 12
                if (buffer.getInt(map) == EMJI_TAG) {
                    buffer.position(meta + buffer.getInt(map + 4))
                    return buffer.slice().also { it.limit(buffer.getInt(map + 8)) }
                }
            }
        }
        throw IOException("Cannot read metadata.")
    }
}
