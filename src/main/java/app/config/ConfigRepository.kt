package app.config

import android.app.Activity
import android.content.Context
import com.web2native.MainActivity

/** Reads the config JSON the app runs with: the one it was started with, or the bundled one. */
object ConfigRepository {
    /**
     * Asset path relative to the assets root.
     */
    const val CONFIG_ASSET = "app_config.json"

    /**
     * The config's text: the [MainActivity.EXTRA_CONFIG] text [context] was started with when it
     * is such an activity, else the bundled one; null when the asset is missing or unreadable.
     */
    @JvmStatic
    fun readConfigJson(context: Context): String? = (context as? Activity)?.intent?.getStringExtra(MainActivity.EXTRA_CONFIG) ?: try {
        // A present extra is returned as is, unparsed. The asset is read only when the extra is
        // missing or the context is not an Activity.
        context.assets.open(CONFIG_ASSET).bufferedReader().use { it.readText() }
    } catch (e: java.io.IOException) {
        // Only IOException is caught, so a missing asset gives null instead of throwing.
        null
    }
}
