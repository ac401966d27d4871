package app.actions

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.ui.callback.WebAppController
import com.web2native.MainActivity

/** The OTA sheet's update button: opens the app's store page, on the web when no store app is there. */
class UpdateClickAction(private val activity: MainActivity, private val controller: WebAppController) : () -> Unit {
    override fun invoke() {
        val id = activity.packageName
        try {
            // The market: scheme needs a store app. Without one, startActivity throws
            // ActivityNotFoundException and the web page is opened instead. A failure on that
            // second call propagates.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$id")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$id")))
        }
    }
}
