package app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/** Opens links outside the app. */
object UiHelper {
    /** From Android R, without package visibility: starts the view intent for [url] and ignores a missing handler. */
    @JvmStatic
    fun openLink(checkUrl: String, url: String, activity: Activity) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            // A missing handler is only logged, and the user sees nothing.
            e.printStackTrace()
        }
    }

    /** Starts the view intent for [url] when an app handles [checkUrl]; [newTask] starts it in a new task. */
    @JvmStatic
    fun handleLink(activity: Activity, url: String, checkUrl: String, newTask: Boolean) {
        // The check resolves checkUrl, not url: with no handler for it nothing starts, even if url
        // itself could be opened.
        if (Intent(Intent.ACTION_VIEW, Uri.parse(checkUrl)).resolveActivity(activity.packageManager) == null) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }
}
