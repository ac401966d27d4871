package app.task

import android.app.Activity
import android.os.Environment
import java.io.File

/** Opens downloaded files from [activity]: [getFile] finds one by its path or its name in the downloads. */
class FileShareHelper(@JvmField val activity: Activity) {
    fun getFile(path: String): File {
        val file = File(path)
        // A relative path resolves under the app's external downloads directory. If that directory
        // is null, File treats the path as relative to the process directory.
        return if (file.isAbsolute) file else File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), path)
    }
}
