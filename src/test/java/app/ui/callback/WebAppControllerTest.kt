/*
 * Provides the start and launch helpers used by every test in this package and in app.webview, and
 * checks how WebAppController sets up the activity from its config. Tests cover the WebView
 * settings, the view tree and splash bar colours, and the JavaScript bridge's per-page domain
 * gate. They also cover switching back between stacked WebViews, the reset of the controller's
 * flags, and custom request headers. Each test launches a fresh MainActivity and inspects its
 * dataObject, the controller.
 */
package app.ui.callback

import android.content.Intent
import android.os.Build
import android.os.Looper
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import com.web2native.MainActivity
import container.WebViewEvents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Starts MainActivity with [config] as its config JSON, or with the bundled config when null; the controller drives its events. */
fun start(config: String? = null, intent: Intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)) =
    Robolectric.buildActivity(MainActivity::class.java, intent.apply { if (config != null) putExtra(MainActivity.EXTRA_CONFIG, config) }).setup()

/**
 * setup() takes the activity through create, start and resume, so the config has been applied and
 * the site loaded by the time this returns.
 */
fun launch(config: String? = null): MainActivity = start(config).get()

@RunWith(RobolectricTestRunner::class)
class WebAppControllerTest {
    @Test
    fun launchWithTheBundledConfigSetsUpTheWebViewAndLoadsTheSite() {
        val activity = launch()
        val controller = activity.dataObject
        val webView = controller.getWebView()!!
        val settings = webView.settings
        assertTrue(settings.javaScriptEnabled)
        assertTrue(settings.domStorageEnabled)
        assertEquals(WebSettings.LOAD_DEFAULT, settings.cacheMode)
        assertEquals(100, settings.textZoom)
        // The default user agent keeps the platform string and appends " appshell/Android".
        assertTrue(settings.userAgentString.endsWith(" appshell/Android"))
        assertTrue(settings.supportMultipleWindows())
        assertTrue(CookieManager.getInstance().acceptCookie())
        // The container is the activity's content and holds the WebView; the site link is loaded.
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        // The container sits at child 0 of the content view, and nests as container, then
        // webViewContainer, then WebView.
        assertSame(controller.webContainer, content.getChildAt(0))
        assertSame(controller.webContainer, controller.webViewContainer!!.parent)
        assertSame(controller.webViewContainer, webView.parent)
        assertEquals("https://www.site.example", shadowOf(webView).lastLoadedUrl)
        assertEquals("splashScreen", controller.navigator!!.a().m!!.m.f)
        // Edge-to-edge on (Android R and up) without splashFullScreen: both bars take colour 2131100618.
        assertTrue(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        // Start-up has since applied the config's bars; a controller built anew sets the splash ones.
        WebAppController(activity, activity, controller.appConfig)
        val splashColour = activity.getColor(2131100618)
        assertEquals(splashColour, activity.window.statusBarColor)
        assertEquals(splashColour, activity.window.navigationBarColor)
    }

    @Test
    fun configFlagsShapeTheWebViewAndTheSplashBars() {
        // Each flag maps to one assertion below. enableCookieUpdate false turns off cookie
        // acceptance, and the explicit null minimumFontSize must not break parsing.
        val activity = launch(
            """{"websiteLink":"https://m.example","disableCaching":true,"disableTextZoom":true,
               "userAgent":{"type":"CUSTOM","value":"Agent/1"},"enableMultiWindow":false,
               "passkeys":{"enabled":true},"splashFullScreen":true,
               "statusBarColor":"#112233","systemNavBarColor":"#445566","minimumFontSize":null,"enableCookieUpdate":false}"""
        )
        val controller = activity.dataObject
        val settings = controller.getWebView()!!.settings
        assertEquals(WebSettings.LOAD_NO_CACHE, settings.cacheMode)
        // With disableTextZoom the zoom stays at 100, ignoring the system font scale.
        assertEquals(100, settings.textZoom)
        // A CUSTOM user agent replaces the whole string rather than appending.
        assertEquals("Agent/1", settings.userAgentString)
        assertFalse(settings.supportMultipleWindows())
        assertFalse(CookieManager.getInstance().acceptCookie())
        // No WebView APK offers WebAuthn here, so the passkeys gate closes.
        assertFalse(controller.passkeysEnabled)
        assertEquals(0xFF112233.toInt(), activity.window.statusBarColor)
        assertEquals(0xFF445566.toInt(), activity.window.navigationBarColor)
        assertEquals("https://m.example", shadowOf(controller.getWebView()).lastLoadedUrl)

        // The lowercase type "append" is accepted and adds the value after a space.
        val append = launch("""{"websiteLink":"https://m.example","userAgent":{"type":"append","value":"Shell"}}""")
        assertTrue(append.dataObject.getWebView()!!.settings.userAgentString.endsWith(" Shell"))
    }

    @Test
    fun nativeBridgeIsAddedOnAllowedDomainsOnly() {
        // The site link a.example is not on the allowed list; the bridge is decided per started
        // URL, not by the site link.
        val controller = launch("""{"websiteLink":"https://a.example","jsBridgeAccess":{"enabled":true,"allowedDomains":["site.example"]}}""").dataObject
        val webView = controller.getWebView()!!
        val shadow = shadowOf(webView)
        fun start(url: String) = shadow.webViewClient.onPageStarted(webView, url, null)
        // A subdomain (shop.site.example) matches the allowed domain site.example.
        start("https://shop.site.example/cart")
        assertSame(controller.nativeBridge, shadow.getJavascriptInterface("WebToNativeInterface"))
        // isBridgeRemoved is three-valued: false after attaching, true after removing, and null
        // when unset.
        assertEquals(false, controller.isBridgeRemoved)
        start("https://other.example/")
        assertNull(shadow.getJavascriptInterface("WebToNativeInterface"))
        assertEquals(true, controller.isBridgeRemoved)

        // Disabled: removed on any URL, even an allowed one.
        controller.appConfigFlow.value = controller.appConfig.copy(jsBridgeAccess = app.config.JsBridgeConfig(enabled = false))
        controller.isBridgeRemoved = null
        start("https://site.example/")
        assertNull(shadow.getJavascriptInterface("WebToNativeInterface"))
        assertEquals(true, controller.isBridgeRemoved)
    }

    @Test
    fun switchWebViewSlidesBackToThePreviousWebView() {
        val activity = launch()
        val controller = activity.dataObject
        val container = controller.webViewContainer!!
        val first = controller.getWebView()!!
        val second = WebView(activity)
        // Adding with true makes the new WebView current and detaches the previous one from the
        // container.
        container.addWebView(second, true)
        assertSame(second, controller.getWebView())
        assertNull(first.parent)

        // Switching drops the current WebView and reattaches the previous one at once. The dropped
        // one stays attached until its slide ends.
        controller.switchWebView()
        assertEquals(listOf(first), container.webViews)
        assertSame(first, container.currentWebView)
        assertSame(first, controller.getWebView())
        assertSame(container, first.parent)
        // 400 ms covers the slide, after which the dropped WebView has no parent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertNull(second.parent)
        // With one WebView left nothing changes.
        controller.switchWebView()
        assertSame(first, container.currentWebView)
    }

    @Test
    fun resetRestoresFlagsDropsCallbacksAndTellsTheEventBus() {
        val controller = launch().dataObject
        // Every flag is set to false and a callback queued, so reset must restore each of them.
        controller.isProgressHidden = false
        controller.isBackEnabled = false
        controller.isFirstLaunch = false
        controller.isPageVisible = false
        controller.isResumed = false
        controller.isFocusable = false
        controller.pendingCallbacks.add("callback")
        val codes = ArrayList<Int>()
        // The listener records each code, so both the codes reset sends and their order (99, then
        // 100) can be checked.
        controller.eventBus = WebViewEvents().also { it.dispatcher.listeners.add { code -> codes.add(code) } }
        controller.reset()
        assertTrue(controller.isProgressHidden && controller.isBackEnabled && controller.isFirstLaunch)
        assertTrue(controller.isPageVisible && controller.isResumed && controller.isFocusable)
        assertTrue(controller.pendingCallbacks.isEmpty())
        assertEquals(listOf(99, 100), codes)
    }

    @Test
    fun customRequestHeadersSkipBlanksAndTakeDeviceInfo() {
        // Header rules traced by this case: spaces in names become hyphens ("X Os" to "X-Os", "App
        // Id" to "App-Id"). An empty name or a blank value drops the entry. The values OS, device,
        // platform, appid and language are replaced by device data, with spaces in the model
        // turned into underscores. Any other value is kept verbatim.
        val controller = launch(
            """{"websiteLink":"https://h.example","customRequestHeaders":[
               {"name":"X Os","value":"OS"},{"name":"","value":"v"},{"name":"Blank","value":"  "},
               {"name":"Device","value":"device"},{"name":"Platform","value":"platform"},
               {"name":"App Id","value":"appid"},{"name":"Lang","value":"language"},{"name":"Plain","value":"keep"}]}"""
        ).dataObject
        val headers = controller.requestHeaders
        assertEquals(
            mapOf(
                "X-Os" to Build.VERSION.RELEASE,
                "Device" to Build.MODEL.replace(" ", "_"),
                "Platform" to "android",
                "App-Id" to controller.activity.packageName,
                "Lang" to java.util.Locale.getDefault().language,
                "Plain" to "keep",
            ),
            headers,
        )
        // The same map is sent as additional headers with the initial page load.
        assertEquals(headers, shadowOf(controller.getWebView()).lastAdditionalHttpHeaders)
    }
}
