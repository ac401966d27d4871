// Stands in for androidx.core's FileProvider: getUriForFile names a file under one of the app's own
// folders (files, cache, external files, external cache) as content://<authority>/<root>/<path>.
package androidx.core.content

import android.content.Context
import android.net.Uri
import java.io.File

object FileProvider {
    @JvmStatic
    fun getUriForFile(context: Context, authority: String, file: File): Uri {
        val path = file.canonicalPath
        val roots = listOf("files" to context.filesDir, "cache" to context.cacheDir,
            "external_files" to context.getExternalFilesDir(null), "external_cache" to context.externalCacheDir)
        for ((name, dir) in roots) {
            val root = dir?.canonicalPath ?: continue
            if (path == root || path.startsWith("$root/")) {
                return Uri.Builder().scheme("content").authority(authority).appendPath(name)
                    .appendEncodedPath(path.substring(root.length).trimStart('/').split('/').joinToString("/") { Uri.encode(it) })
                    .build()
            }
        }
        throw IllegalArgumentException("Failed to find configured root that contains $path")
    }
}
