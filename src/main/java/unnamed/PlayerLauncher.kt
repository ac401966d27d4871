package unnamed

import android.os.Handler
import android.os.Looper
import app.config.AdEntry
import app.ui.callback.WebAppController
import org.json.JSONObject

/**
 * The ad manager: the bundled config's ad entries with their page modes and URL patterns, the
 * banner position, and the handler that posts ad loads. Ads can't be had here, so the ad service
 * is a plain stand-in: [loads] records each load it is asked for, as "FULLSCREEN id" or "REWARD id".
 */
class PlayerLauncher(val controller: WebAppController) {
    var entries: List<AdEntry?>? = null
    val pageModes = ArrayList<String>()
    val urlPatterns = ArrayList<String>()
    /**
     * Bound to the main looper, so loads posted here run on the main thread.
     */
    val handler = Handler(Looper.getMainLooper())
    var position: String? = null
    val loads = ArrayList<String>()

    /** Loads a full-screen (kind 0) or reward (kind 1) ad; [payload] is JSON with its adId. */
    fun load(kind: Int, payload: String) {
        // Any kind other than 0 counts as a reward; invalid JSON or a missing adId throws
        // JSONException and records nothing.
        loads.add((if (kind == 0) "FULLSCREEN " else "REWARD ") + JSONObject(payload).getString("adId"))
    }
}
