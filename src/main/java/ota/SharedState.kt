package ota

import app.config.OtaUpdateConfig

/** The over-the-air update config the app runs with, read at start-up. */
object SharedState {
    @JvmStatic
    var otaUpdateConfig: OtaUpdateConfig? = null
}
