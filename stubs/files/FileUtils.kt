// Stands in for androidx.core's TypefaceCompatUtil.mmap (renamed): maps a font file given by URI
// into memory, read-only; null when it cannot be opened.
package files

import android.content.Context
import android.net.Uri
import java.io.FileInputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel

object FileUtils {
    @JvmStatic
    fun mapFile(context: Context, uri: Uri): ByteBuffer? = try {
        context.contentResolver.openFileDescriptor(uri, "r")?.use { descriptor ->
            FileInputStream(descriptor.fileDescriptor).use { input ->
                val channel = input.channel
                channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size())
            }
        }
    } catch (_: IOException) {
        null
    }
}
