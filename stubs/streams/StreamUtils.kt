// Stands in for the IO helper that closes streams quietly (renamed; as okio's/Guava's closeQuietly).
package streams

import java.io.Closeable
import java.io.IOException

object StreamUtils {
    /** Closes [stream] when it is there; an IOException from closing is dropped. */
    @JvmStatic
    fun closeQuietly(stream: Closeable?) {
        try {
            stream?.close()
        } catch (_: IOException) {
        }
    }
}
