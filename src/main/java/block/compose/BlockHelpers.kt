/*
 * Provides the root composable for the block UI and the intent router for the shared
 * WebAppController. renderBlock stores a remembered NavController in the controller's navigator
 * and draws BlockNavHost with the splash state and loader duration. handleIntent reads extras in a
 * fixed order: url, closeApp, openURL, then either deepLink or the data URI, then
 * notificationTime. One intent can therefore trigger several loads, and whichever runs last sets
 * baseUrl.
 */
package block.compose

import android.content.Intent
import android.util.Log
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.compose.rememberNavController
import app.task.DispatchRunnable
import app.task.UrlInterceptor
import app.ui.callback.EventChannel
import app.ui.callback.WebAppController

internal object BlockHelpers {

    @Composable
    fun renderBlock(dataObject: WebAppController) {
        val navController = rememberNavController()
        // remember keeps the first splash value for this composition, so later changes to
        // appConfig.splash do not reset blockState.
        val blockState = remember { mutableStateOf(dataObject.appConfig.splash?.value) }
        // Never shorter than 300
        val duration = (dataObject.appConfig.navigationLoader?.animation?.duration ?: 0).coerceAtLeast(300)
        dataObject.navigator = navController
        Surface(color = MaterialTheme.colorScheme.background) {
            BlockNavHost(navController, dataObject, duration, blockState)
        }
    }


    fun handleIntent(dataObject: WebAppController, intent: Intent) {
        val downloadManager = dataObject.downloadManager
        val activity        = dataObject.activity
        val uri     = intent.data
        val bundle  = intent.extras
        Log.e("LIVE_PREVIEW_LOG_Intent","$uri , extras - \n $bundle")

        if (intent.hasExtra("url")) {
            // A null value returns from handleIntent at once, skipping the closeApp, openURL, deep
            // link and notificationTime handling.
            val url = intent.extras!!.getString("url") ?: return
            when {
                // Web URLs skip UrlPolicy, and when UrlInterceptor claims one, nothing here loads
                // it.
                url.startsWith("https") || url.startsWith("http") -> {
                    when {
                        // These links go straight to the web client, without UrlLoader and without
                        // updating baseUrl.
                        url.contains("wa.me") || url.contains("whatsapp") -> {
                            dataObject.isInitialized = true
                            downloadManager.webClient.loadUrl(url)
                        }
                        !UrlInterceptor(dataObject).shouldOverride(dataObject.webView()!!, url) -> {
                            dataObject.baseUrl = url
                            UrlLoader.load(dataObject, url)
                        }
                    }
                }
                // Non-web values load only when UrlPolicy allows them; otherwise the extra is
                // ignored.
                UrlPolicy.isAllowed(dataObject, url) -> {
                    dataObject.isInitialized = true
                    downloadManager.webClient.loadUrl(url)
                }
            }
        }

        // getInt yields 0 when the value is absent or not an int, and finishing the task does not
        // stop the rest of this method.
        if (intent.hasExtra("closeApp") && intent.extras!!.getInt("closeApp") == 1) {
            activity.finishAndRemoveTask()
        }

        if (intent.hasExtra("openURL")) {
            // A missing string becomes the text "null" through toString, and that text is what
            // UrlPolicy then checks.
            val openUrl = intent.extras!!.getString("openURL").toString()
            if (UrlPolicy.isAllowed(dataObject, openUrl)) {
                // Allowed URLs with this prefix are neither loaded nor stored as baseUrl.
                if (!openUrl.startsWith("https://widget.connect.example")) {
                    UrlLoader.load(dataObject, openUrl)
                    dataObject.baseUrl = openUrl
                }
            } else {
                // A rejected URL loads websiteLink instead without touching baseUrl; the !! throws
                // when no websiteLink is configured.
                val fallback = dataObject.appConfig.websiteLink!!
                UrlLoader.load(dataObject, fallback)
            }
        }

        if (intent.hasExtra("deepLink")) {
            var deepLink = intent.extras!!.getString("deepLink").toString()
            when {
                // Channel links dispatch on the UI thread only when the channel part is non-empty
                // and drawerState has been set, for example by initCustomFlow; the return skips
                // notificationTime.
                deepLink.startsWith("sendbird_channel://") -> {
                    val channelUrl = deepLink.removePrefix("sendbird_channel://")
                    if (channelUrl.isNotEmpty() && dataObject.drawerState != null) {
                        activity.runOnUiThread(DispatchRunnable(9, dataObject, channelUrl))
                    }
                    return
                }
                // The custom scheme followed by a dot is passed to ByteBufferUtils.replacePrefix
                // before the policy-checked load.
                deepLink.startsWith("${dataObject.appConfig.customUrlScheme}.") -> {
                    deepLink = ByteBufferUtils.replacePrefix(
                        "${dataObject.appConfig.customUrlScheme}.",
                        deepLink
                    )
                }
            }
            loadDeepLink(dataObject, deepLink)
        } else if (uri != null) {
            var deepLink = uri.toString()
            val appsFlyerEnabled = dataObject.appConfig.APPS_FLYER?.config?.enabled == true
            when {
                // This is checked before the scheme branches, so with APPS_FLYER enabled these
                // links are only logged and never loaded here.
                appsFlyerEnabled && (
                        deepLink.contains(".onelink.me") ||
                        deepLink.contains("app.appsflyer.com")
                        ) -> {
                    Log.d("HandleIntent", "AppsFlyer URL detected \u2014 letting SDK resolve deep link: $deepLink")
                }
                deepLink.startsWith("${dataObject.appConfig.customUrlScheme}.") -> {
                    deepLink = ByteBufferUtils.replacePrefix(
                        "${dataObject.appConfig.customUrlScheme}.",
                        deepLink
                    )
                    loadDeepLink(dataObject, deepLink)
                }
                deepLink.startsWith("${dataObject.appConfig.customUrlScheme}:") -> {
                    deepLink = ByteBufferUtils.replacePrefix(
                        "${dataObject.appConfig.customUrlScheme}://",
                        deepLink
                    )
                    loadDeepLink(dataObject, deepLink)
                }
                else -> {
                    loadDeepLink(dataObject, deepLink)
                }
            }
        }

        if (intent.hasExtra("notificationTime")) {
            val handler = NotificationTimeHandler(dataObject.contextActivity)
            val scheduledAt = intent.extras!!.getString("notificationTime")!!
            handler.schedule(scheduledAt)
        }
    }

    private fun loadDeepLink(dataObject: WebAppController, deepLink: String) {
        // Rejected deep links are dropped silently, and baseUrl changes only after an allowed
        // load.
        if (!UrlPolicy.isAllowed(dataObject, deepLink)) return
        UrlLoader.load(dataObject, deepLink)
        dataObject.baseUrl = deepLink
    }

    fun initCustomFlow(dataObject: WebAppController) {
        if (dataObject.appConfig.oneSignalId == null || dataObject.appConfig.oneSignalId == "") return
        dataObject.appConfig?.notificationPermissionOnLaunch
        dataObject.appConfig.oneSignalId!!
        dataObject.drawerState = EventChannel()
    }
}
