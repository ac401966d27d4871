package helpers

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log

/** Opens links meant for another app (WhatsApp, custom schemes) through the system. */
class ExternalLinks(private val activity: Activity) {
    fun loadUrl(url: String) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: android.content.ActivityNotFoundException) {
            // Only a missing app is caught; other failures propagate to the caller.
            Log.w("ExternalLinks", "No app opens $url")
        }
    }
}
