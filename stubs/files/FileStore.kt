// Stands in for okio's FileSystem and Path (renamed): a small file store on java.io/java.nio.
package files

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.OutputStream
import java.nio.file.Files
import java.nio.file.LinkOption
import java.nio.file.StandardOpenOption

/** A path in a [FileStore]. */
data class FilePath(val file: File) {
    override fun toString(): String = file.path
}

/** What [FileStore.stat] tells about an entry. */
class FileStat(val isDirectory: Boolean)

open class FileStore {
    fun exists(path: FilePath): Boolean = path.file.exists()

    /** Opens [path] for writing from its start; with [mustCreate] it fails if something is there. */
    fun openSink(path: FilePath, mustCreate: Boolean): OutputStream {
        val create = if (mustCreate) StandardOpenOption.CREATE_NEW else StandardOpenOption.CREATE
        return Files.newOutputStream(path.file.toPath(), create, StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING)
    }

    /** The entries of directory [dir], sorted; FileNotFoundException when it does not exist. */
    fun listEntries(dir: FilePath): List<FilePath> {
        val names = dir.file.list()
        if (names == null) {
            if (dir.file.exists()) throw IOException("not a directory: $dir")
            throw FileNotFoundException("no such file: $dir")
        }
        return names.sorted().map { FilePath(File(dir.file, it)) }
    }

    /** Reads the entry without following a final link; IOException when it does not exist. */
    fun stat(path: FilePath): FileStat {
        if (!Files.exists(path.file.toPath(), LinkOption.NOFOLLOW_LINKS)) throw FileNotFoundException("no such file: $path")
        return FileStat(Files.isDirectory(path.file.toPath(), LinkOption.NOFOLLOW_LINKS))
    }

    /** Deletes a file or an empty directory; nothing happens when nothing is there. */
    open fun delete(path: FilePath) {
        Files.deleteIfExists(path.file.toPath())
    }
}
