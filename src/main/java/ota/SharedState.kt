package ota

import androidx.compose.runtime.mutableStateOf
import app.config.OtaUpdateConfig

/**
 * The over-the-air update config the app runs with, read at start-up; the update sheet shows
 * while it is set (state the screen reads), and its "later" click clears it.
 */
object SharedState {
    /**
     * Compose state, so screens that read otaUpdateConfig recompose when it is set or cleared.
     */
    private val config = mutableStateOf<OtaUpdateConfig?>(null)

    @JvmStatic
    var otaUpdateConfig: OtaUpdateConfig?
        get() = config.value
        set(value) { config.value = value }
}
