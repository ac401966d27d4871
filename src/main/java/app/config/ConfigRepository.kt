package app.config

import android.content.Context

/** Reads the config JSON bundled in the app's assets. */
object ConfigRepository {
    const val CONFIG_ASSET = "app_config.json"

    /** The bundled config's text, or null when the asset is missing or unreadable. */
    @JvmStatic
    fun readConfigJson(context: Context): String? = try {
        context.assets.open(CONFIG_ASSET).bufferedReader().use { it.readText() }
    } catch (e: java.io.IOException) {
        null
    }
}
