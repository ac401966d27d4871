// Stands in for a share-sheet helper under a renamed name (X6.f_2): pendingIntent waits to be
// shared, buildIntent wraps it in the system chooser, share starts it from the context.
package X6

import android.content.Context
import android.content.Intent

class f_2(private val context: Context) {
    var pendingIntent: Intent? = null

    fun buildIntent(intent: Intent): Intent = Intent.createChooser(intent, null)

    fun share(intent: Intent) = context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
