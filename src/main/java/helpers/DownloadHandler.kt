package helpers

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.DownloadListener
import android.webkit.URLUtil
import app.task.FileShareHelper
import app.ui.callback.ShareFileRunnable
import app.ui.callback.ToastOrStatusBarColor
import app.ui.callback.WebAppController
import state.DownloadQueue

/**
 * Downloads the page hands over through the system download manager into the app's downloads
 * folder (where FileShareHelper finds them), queued on the controller.
 */
class DownloadHandler(private val activity: Activity, private val controller: WebAppController) : DownloadListener {
    /** Hands links for other apps to the system. */
    val webClient = ExternalLinks(activity)

    override fun onDownloadStart(url: String, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        // The name comes from the Content-Disposition header, the URL or the mime type, in that
        // order of use.
        val name = URLUtil.guessFileName(url, contentDisposition, mimetype)
        val request = DownloadManager.Request(Uri.parse(url))
            .setMimeType(mimetype)
            .addRequestHeader("User-Agent", userAgent)
            .setTitle(name)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, name)
        val manager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The queue is created on the first download and kept on the controller.
        val queue = controller.downloadQueue ?: DownloadQueue().also { controller.downloadQueue = it }
        // enqueue returns the download's ID, which is what the queue holds.
        queue.add(manager.enqueue(request))
        // To open it once saved, the user is asked to wait and the file opens five seconds later.
        if (controller.appConfig.openFileAfterDownload == true) {
            ToastOrStatusBarColor(controller.activity, null, 0).run()
            ShareFileRunnable(FileShareHelper(activity), name, mimetype, 0).run()
        }
    }
}
