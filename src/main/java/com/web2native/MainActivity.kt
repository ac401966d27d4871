package com.web2native

import android.net.ConnectivityManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import app.webview.PageSetupCoroutine
import app.webview.startupCoroutine
import app.config.AppConfig
import app.config.ConfigRepository
import app.ui.callback.WebAppController
import app.webview.WebAppScreenContent
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import navigation.WebNavigator

/**
 * The app's one activity: decodes the config (the bundled one, or the JSON text in the
 * [EXTRA_CONFIG] extra), builds the controller, shows the main screen (the controller's
 * container) and loads the site link.
 */
class MainActivity : ComponentActivity() {
    lateinit var dataObject: WebAppController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = intent?.getStringExtra(EXTRA_CONFIG) ?: ConfigRepository.readConfigJson(this) ?: "{}"
        val config = json.decodeFromString(AppConfig.serializer(), text)
        dataObject = WebAppController(this, this, config)
        WebNavigator.current = dataObject
        dataObject.navigator = m3.u_2().also { m3.u_2.b(it, dataObject.initialScreen) }
        setContent { WebAppScreenContent(dataObject, pageReady) }
        WebNavigator.loadUrl(dataObject, dataObject.baseUrl)
    }

    companion object {
        const val EXTRA_CONFIG = "config_json"

        @JvmField var stateCode: Int = 0

        private val json = Json { ignoreUnknownKeys = true }
    }

    // Read by the activity callbacks
    /** Where the network status flow listens for connectivity changes. */
    val networkObserver: ConnectivityManager? get() = getSystemService(ConnectivityManager::class.java)

    // Read by TaskRunner and DispatchRunnable
    /** Where configuration changes are published (DispatchRunnable 2); null drops them. */
    var delegate: ConfigurationSource? = null

    class ConfigurationSource {
        val b = androidx.lifecycle.MutableLiveData<android.content.res.Configuration>()
    }

    // Read by start-up, page set-up and theme
    /** The splash flag page set-up keeps: false while the splash shows, true once the page is ready. */
    val pageReady: androidx.compose.runtime.MutableState<Boolean> = androidx.compose.runtime.mutableStateOf(false)

    /** Start-up, then page set-up, which ends by following the container's page-ready events. */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        lifecycleScope.launch {
            startupCoroutine(dataObject)
            PageSetupCoroutine(dataObject, pageReady).run()
        }
    }

    /** The page a CashFree UPI payment app was opened from: the next resume checks it (UpiReturnFallback). */
    var upiReturnUrl: String? = null

    override fun onResume() {
        super.onResume()
        upiReturnUrl?.let { url -> upiReturnUrl = null; lifecycleScope.launch { app.ui.callback.UpiReturnFallback(this@MainActivity, url).run(this) } }
    }

    /** Configuration changes go to the theme observers. */
    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        dataObject.webModel?.g?.l(newConfig)
    }
}
