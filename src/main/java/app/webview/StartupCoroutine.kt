/*
 * Prepares app state at startup. It raises the loading flag and resolves the over-the-air update
 * config into SharedState, either from a cached copy in app_prefs or from the config JSON read by
 * ConfigRepository. It then creates the AppComponent and one holder object for each feature the
 * app config enables. The feature checks only assign fields on app, so calling this again replaces
 * those holders, except appComponent and an existing exitChannel.
 */
package app.webview

import android.content.Context
import app.config.AppConfig
import app.config.ConfigRepository
import app.config.OtaUpdateConfig
import app.ui.AppComponent
import app.ui.callback.EventChannel
import app.ui.callback.ScreenStore
import app.ui.callback.WebAppController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json
import ota.SharedState
import unnamed.PlayerLauncher
import util.UiHelper

suspend fun startupCoroutine(app: WebAppController) {
    app.loadingFlag.set(true)
    // ignoreUnknownKeys lets the JSON carry fields the serializers do not declare without failing
    // the decode.
    val json = Json { ignoreUnknownKeys = true }
    val preferences = app.activity.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
    val storedConfig = preferences.getString("ota_update_config", null)
    // Prefer the cached OTA config; otherwise take it from the app config and cache it.
    SharedState.otaUpdateConfig = if (storedConfig != null) {
        try {
            json.decodeFromString(OtaUpdateConfig.serializer(), storedConfig)
        } catch (e: Exception) {
            e.printStackTrace()
            // A cache that no longer decodes is dropped, so the next start takes the app config.
            preferences.edit().remove("ota_update_config").apply()
            null
        }
    } else {
        val configJson = ConfigRepository.readConfigJson(app.activity)
        // If there is no config JSON or no OVER_THE_AIR_UPDATE section, the OTA config stays null
        // and nothing is cached.
        if (configJson != null) {
            try {
                val otaConfig = json.decodeFromString(AppConfig.serializer(), configJson).OVER_THE_AIR_UPDATE?.config
                if (otaConfig != null) {
                    // The OTA section is re-encoded with its own serializer, so on the next start
                    // the cached string decodes through the first branch.
                    val encoded = json.encodeToString(OtaUpdateConfig.serializer(), otaConfig)
                    app.activity.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit()
                        .putString("ota_update_config", encoded).apply()
                }
                otaConfig
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }
    }
    CoroutineScope(Dispatchers.IO + SupervisorJob())

    if (app.appComponent == null) {
        app.appComponent = AppComponent(app.activity, app)
    }

    if (app.appConfig.enableFullScreen == true) {
        app.appComponent?.applyOrientation()
    } else {
        app.appComponent?.applySystemBarColors()
    }

    // There are three cases. If privacy is set and there is no channel, exitChannel is created. If
    // privacy is set and a channel already exists, nothing happens. If there is no privacy,
    // setupOrientation is called instead.
    if (app.appConfig?.PASSCODE?.privacy != null && app.exitChannel == null) {
        app.exitChannel = EventChannel()
    } else if (app.appConfig?.PASSCODE?.privacy == null) {
        UiHelper.setupOrientation(app.contextActivity)
    }

    if (app.appConfig.cookiePersistence != null) {
        // An empty or null items list leaves adManager unset even when cookiePersistence exists.
        if ((app.appConfig.cookiePersistence?.items?.size ?: 0) > 0) {
            app.adManager = PlayerLauncher(app)
        }
    }

    if (app.appConfig.DOWNLOAD_MANAGER?.flag?.enabled == true) {
        app.floatingState = EventChannel()
    }

    if (app.appConfig.sidebarNavigation?.updateInfo != null) {
        app.dialogState = EventChannel()
    }

    if ((app.appConfig?.ADVANCED_BOTTOM_NAVIGATION?.items?.size ?: 0) > 0) {
        app.lifecycleState = EventChannel()
    }

    if ((app.appConfig?.w2nHeader?.items?.size ?: 0) > 0) {
        app.onPageListener = ScreenStore()
    }

    if ((app.appConfig?.FLOATING_ACTION_MENU?.items?.size ?: 0) > 0) {
        app.exitDialogState = EventChannel()
    }

    if (app.appConfig?.REVENUECAT?.ad?.enabled == true) {
        app.consentState = EventChannel()
    }
}
