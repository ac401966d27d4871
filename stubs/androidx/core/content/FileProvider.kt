// Stands in for androidx.core's FileProvider, the provider the manifest declares as
// <package>.provider: getUriForFile names a file under one of the app's own folders (files, cache,
// external files, external cache) as content://<authority>/<root>/<path>, and the provider opens
// the file such a URI names for reading.
package androidx.core.content

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.File

open class FileProvider : ContentProvider() {
    override fun onCreate() = true

    /**
     * Opens read-only whatever mode asks; androidx's FileProvider opens with the mode given.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(fileFor(context!!, uri), ParcelFileDescriptor.MODE_READ_ONLY)

    /**
     * Unknown extensions give null; androidx's FileProvider gives application/octet-stream.
     */
    override fun getType(uri: Uri): String? =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(uri.lastPathSegment?.substringAfterLast('.'))

    /** The file's name and size, the columns a receiving app asks for. */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
        val file = fileFor(context!!, uri)
        return MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf<Any>(file.name, file.length())) }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri = throw UnsupportedOperationException("No external inserts")

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int =
        throw UnsupportedOperationException("No external updates")

    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int = if (fileFor(context!!, uri).delete()) 1 else 0

    companion object {
        /**
         * Fixed root names; androidx's FileProvider reads its roots from the paths XML.
         */
        private fun roots(context: Context) = listOf("files" to context.filesDir, "cache" to context.cacheDir,
            "external_files" to context.getExternalFilesDir(null), "external_cache" to context.externalCacheDir)

        @JvmStatic
        fun getUriForFile(context: Context, authority: String, file: File): Uri {
            val path = file.canonicalPath
            for ((name, dir) in roots(context)) {
                val root = dir?.canonicalPath ?: continue
                if (path == root || path.startsWith("$root/")) {
                    return Uri.Builder().scheme("content").authority(authority).appendPath(name)
                        .appendEncodedPath(path.substring(root.length).trimStart('/').split('/').joinToString("/") { Uri.encode(it) })
                        .build()
                }
            }
            throw IllegalArgumentException("Failed to find configured root that contains $path")
        }

        /** The file [uri] names: its first segment is the root, the rest the path under it. */
        private fun fileFor(context: Context, uri: Uri): File {
            val segments = uri.pathSegments
            val root = roots(context).firstOrNull { it.first == segments.firstOrNull() }?.second
                ?: throw IllegalArgumentException("Unable to find configured root for $uri")
            return File(root, segments.drop(1).joinToString("/"))
        }
    }
}
