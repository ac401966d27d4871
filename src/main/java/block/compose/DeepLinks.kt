package block.compose

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import app.ui.callback.WebAppController
import navigation.WebNavigator
import java.time.Instant

/** Loads a page into the controller's WebView. */
internal object UrlLoader {
    fun load(dataObject: WebAppController, url: String) = WebNavigator.loadUrl(dataObject, url)
}

/** Whether a link from outside (a notification, a deep link) may be opened: an absolute URL, not a script, plain http only when the config allows it. */
internal object UrlPolicy {
    fun isAllowed(dataObject: WebAppController, url: String): Boolean {
        // Trimming and lowercasing make " JavaScript:..." count as javascript. A link with no
        // scheme (relative) is refused.
        val scheme = Uri.parse(url.trim()).scheme?.lowercase() ?: return false
        return scheme != "javascript" && (scheme != "http" || dataObject.appConfig.allowHttpLoad == true)
    }
}

internal object ByteBufferUtils {
    /** [text] without its leading [prefix] (unchanged when it does not start with it). */
    fun replacePrefix(prefix: String, text: String): String = text.removePrefix(prefix)
}

/**
 * Schedules the app to open at a time a notification gave: epoch milliseconds or an ISO-8601
 * instant. Unreadable or past times are ignored.
 */
internal class NotificationTimeHandler(private val activity: Activity) {
    fun schedule(scheduledAt: String) {
        val text = scheduledAt.trim()
        // Plain digits are read as epoch milliseconds first. Otherwise the text must parse as an
        // Instant, with a zone.
        val at = text.toLongOrNull() ?: runCatching { Instant.parse(text).toEpochMilli() }.getOrNull() ?: return
        // A time equal to now counts as past.
        if (at <= System.currentTimeMillis()) return
        val open = Intent(activity, activity.javaClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The request code comes from the time, so one time reuses and updates a single
        // PendingIntent.
        val pending = PendingIntent.getActivity(activity, at.hashCode(), open,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        // set() is inexact from API 19, so the app may open somewhat after the time. RTC_WAKEUP
        // wakes the device.
        activity.getSystemService(AlarmManager::class.java)!!.set(AlarmManager.RTC_WAKEUP, at, pending)
    }
}
