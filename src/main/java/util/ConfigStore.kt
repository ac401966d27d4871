package util

import android.content.Context
import app.config.ConfigRepository

/** The bundled config reader under the name the ad loader calls. */
object ConfigStore {
    /**
     * Only forwards to ConfigRepository.readConfigJson; a null or failure comes from it.
     */
    @JvmStatic
    fun loadConfigJson(context: Context): String? = ConfigRepository.readConfigJson(context)
}
