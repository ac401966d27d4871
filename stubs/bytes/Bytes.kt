// Stands in for okio under renamed names: ByteSequence is ByteString, ByteOptions.of makes an
// okio Options, ChunkBuffer wraps a Buffer (writeUtf8Range takes begin, text, end).
package bytes

import okio.Buffer
import okio.ByteString
import okio.Options

typealias ByteSequence = ByteString

object ByteOptions {
    @JvmStatic
    fun of(vararg byteStrings: ByteSequence?): Options = Options.of(*Array(byteStrings.size) { byteStrings[it]!! })
}

class ChunkBuffer {
    private val buffer = Buffer()

    val size: Long get() = buffer.size

    fun writeByte(b: Int) { buffer.writeByte(b) }

    fun writeUtf8(text: String) { buffer.writeUtf8(text) }

    fun writeUtf8Range(begin: Int, text: String, end: Int) { buffer.writeUtf8(text, begin, end) }

    fun readByte(): Byte = buffer.readByte()

    fun readByteString(count: Long): ByteSequence = buffer.readByteString(count)
}
