package com.web2native

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import app.webview.PageSetupCoroutine
import app.webview.startupCoroutine
import app.config.AppConfig
import app.config.ConfigRepository
import app.task.DispatchRunnable
import app.task.TaskRunner
import app.ui.callback.FlagRunnable
import app.ui.callback.LifecycleFlowLauncher
import app.ui.callback.WebAppController
import app.webview.WebAppScreenContent
import app.webview.WebViewOnResume
import block.compose.BlockHelpers
import kotlin.jvm.internal.Ref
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
        // Order of preference: extra, then bundled file, then "{}", which decodes to the config's
        // defaults.
        val text = intent?.getStringExtra(EXTRA_CONFIG) ?: ConfigRepository.readConfigJson(this) ?: "{}"
        // Malformed JSON throws here and stops onCreate.
        val config = json.decodeFromString(AppConfig.serializer(), text)
        dataObject = WebAppController(this, this, config)
        // Set before navigation and loading, which both go through WebNavigator.
        WebNavigator.current = dataObject
        // The navigator is at initialScreen before setContent, so the first composition has a
        // route.
        dataObject.navigator = m3.u_2().also { m3.u_2.b(it, dataObject.initialScreen) }
        setContent { WebAppScreenContent(dataObject, pageReady) }
        WebNavigator.loadUrl(dataObject, dataObject.baseUrl)
        if (config.disableScreenshot == true) runOnUiThread(FlagRunnable(this, true))
        BlockHelpers.initCustomFlow(dataObject)
        // Handles the launch intent after the custom flow is set up; later intents come through
        // onNewIntent.
        BlockHelpers.handleIntent(dataObject, intent)
        lifecycleScope.launch { LifecycleFlowLauncher(this@MainActivity).run() }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        BlockHelpers.handleIntent(dataObject, intent)
    }

    /** Whether the page's URL matched on the last progress report; a match skips one resume callback. */
    @JvmField val resumeUrlMatched = Ref.BooleanRef()

    override fun onResume() {
        super.onResume()
        // resumeUrlMatched is shared with the chrome client's progress observer.
        if (dataObject.appConfig.addCallbackOnAppResume == true) WebViewOnResume(resumeUrlMatched, dataObject)(Unit)
        // Cleared before launching, so one return is checked once even if onResume repeats.
        upiReturnUrl?.let { url -> upiReturnUrl = null; lifecycleScope.launch { app.ui.callback.UpiReturnFallback(this@MainActivity, url).run(this) } }
    }

    /** Leaving the foreground: whether the app is now in the background (TaskRunner 4). */
    override fun onStop() {
        super.onStop()
        TaskRunner(4, this).run()
    }

    /** In the background, with BG_APP_AS_SERVICE, the page goes on in WebViewService (DispatchRunnable 3). */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs after super, so outState already holds the views' saved state.
        DispatchRunnable(3, this, outState).run()
    }

    companion object {
        const val EXTRA_CONFIG = "config_json"

        @JvmField var stateCode: Int = 0

        /**
         * Unknown keys are skipped, so a config with extra fields still decodes.
         */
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
        // Runs after onCreate, so dataObject is set. Page set-up starts only after
        // startupCoroutine returns.
        super.onPostCreate(savedInstanceState)
        lifecycleScope.launch {
            startupCoroutine(dataObject)
            PageSetupCoroutine(dataObject, pageReady).run()
        }
    }

    /** The page a CashFree UPI payment app was opened from: the next resume checks it (UpiReturnFallback). */
    var upiReturnUrl: String? = null

    /** Configuration changes go to the theme observers. */
    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        // Dropped when there is no webModel.
        dataObject.webModel?.g?.value = newConfig
    }
}
