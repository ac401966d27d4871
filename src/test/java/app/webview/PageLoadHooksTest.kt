/*
 * Checks how page-load progress reported to the chrome client drives app state. Five tests cover
 * the loading flag and the resume script, splash readiness under splashHidePercent and
 * splashTiming, a scroll offset callback, and windows the page opens. Each test launches
 * MainActivity from a JSON config string, calls the WebView's client methods directly and reads
 * the results back through Robolectric shadows. The main Looper is idled before asserting, so that
 * posted work has run.
 */
package app.webview

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.webkit.ConsoleMessage
import android.webkit.WebView
import androidx.compose.runtime.mutableStateOf
import app.ui.callback.EventChannel
import app.client.CustomWebViewClient
import app.ui.callback.launch
import app.ui.callback.start
import app.webview2.NavigationChromeClient
import com.web2native.MainActivity
import com.web2native.OrufyConnectHandlerUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PageLoadHooksTest {
    @Test
    fun progressIndicatorAndResumeCallback() {
        // addCallbackOnAppResume enables the resume script that the end of the test reads back.
        val controller = start("""{"websiteLink":"https://www.site.example","addCallbackOnAppResume":true}""")
        val app = controller.get().dataObject
        val webView = app.getWebView()!!
        val chrome = shadowOf(webView).webChromeClient as NavigationChromeClient
        // This call runs before the connect handler and progress indicator below exist.
        chrome.onProgressChanged(webView, 100)
        // The pattern is contained in the configured link, so the resume check can match this
        // page.
        app.connectHandler = OrufyConnectHandlerUtil().apply { urlPatterns = listOf("site.example") }
        app.progressIndicator = EventChannel()
        // Both holders are captured now and read after the progress calls below change them.
        val matched = controller.get().resumeUrlMatched
        val loading = app.progressIndicator!!.isLoading
        chrome.onProgressChanged(webView, 100)
        assertTrue(matched.element && loading.value)
        // Anything under 100 clears the flag again.
        chrome.onProgressChanged(webView, 99)
        assertFalse(loading.value)
        // With the app not resumed, even 100 percent leaves the flag false.
        app.isResumed = false
        chrome.onProgressChanged(webView, 100)
        assertFalse(loading.value)
        // The page heard of the launch's resume; a match suppresses one resume call into it, the next reaches it.
        val shadow = shadowOf(app.getWebView()!!)
        // Answering the pending script yields a reply script, kept to show that the next, matched
        // resume sends nothing new.
        shadow.lastEvaluatedJavascriptCallback.onReceiveValue("false")
        val answered = shadow.lastEvaluatedJavascript
        controller.pause().resume()
        assertEquals(answered, shadow.lastEvaluatedJavascript)
        // The second resume reaches the page, and its answer of "true" produces the guarded call,
        // so a page without the function gets no error.
        controller.pause().resume()
        shadow.lastEvaluatedJavascriptCallback.onReceiveValue("true")
        assertEquals("if (typeof appResumeCallback === 'function') { appResumeCallback(true); }", shadow.lastEvaluatedJavascript)
    }

    @Test
    fun loadingObserverMakesThePageReadyAtSplashHidePercentAfterSplashTiming() {
        // Launches with hide percent 80 and the given timing. At 79 percent and after an idle the
        // page is not yet ready; the 80 percent call then reaches the hide percent.
        fun start(timing: Int): MainActivity {
            val activity = launch("""{"websiteLink":"https://a.example","splashScreenLoadingObserver":true,"splashHidePercent":80,"splashTiming":$timing}""")
            val webView = activity.dataObject.getWebView()!!
            val chrome = shadowOf(webView).webChromeClient
            chrome.onProgressChanged(webView, 79)
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(activity.pageReady.value)
            chrome.onProgressChanged(webView, 80)
            return activity
        }
        // With timing 60_000, reaching 80 percent is not enough: loading stays on until the
        // 61-second idle passes the timing and the timer stops.
        val slow = start(60_000)
        assertTrue(slow.dataObject.isLoading)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertFalse(slow.dataObject.isLoading || AppActions.timerActive)
        assertTrue(slow.pageReady.value)
        // With timing 0, a single idle after reaching 80 percent makes the page ready.
        val fast = start(0)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fast.pageReady.value && !fast.dataObject.isLoading)
    }

    @Test
    fun scrollPastFiveHundredScrollsByTheHeight() {
        val app = launch().dataObject
        // Each report builds a new callback with height state 40 and feeds it the raw string value
        // the page returned.
        fun report(value: String) = ScrollOffsetCallback(app, mutableStateOf(40), R.e0_2(0)).onReceiveValue(value)
        // A non-numeric value does nothing, and 500 with the top offset not yet set leaves the
        // page unscrolled.
        report("abc")
        report("500")
        assertEquals(0, app.getWebView()!!.scrollY)
        // Once the top offset is set, the same 500 scrolls by the held height of 40.
        app.webViewContainer!!.topOffset.f(1)
        report("500")
        assertEquals(40, app.getWebView()!!.scrollY)
    }

    @Test
    fun aWindowThePageOpensIsAScreenOverThePageThatItsChromeHandlerCloses() {
        // Keeps the app on the splash route, so the first close can be checked there.
        UiHelper.ready = false
        val activity = launch()
        val app = activity.dataObject
        val first = app.getWebView()!!
        fun idle() = shadowOf(Looper.getMainLooper()).idle()
        fun route() = app.navigator!!.a().m?.m?.f
        app.currentScreen = "https://www.site.example/screen"
        app.cookieManager = X6.f_2(activity)
        val sent = ArrayList<WebView?>()
        fun open(): WebView {
            // The message's handler records the WebView put into the transport, which shows which
            // view the chrome client handed back.
            val message = Message.obtain(Handler(Looper.getMainLooper()) { sent.add((it.obj as WebView.WebViewTransport).webView); true }, 0, first.WebViewTransport())
            // Returning true accepts the window; the idle lets the route switch to the window
            // screen.
            assertTrue(shadowOf(first).webChromeClient.onCreateWindow(first, false, true, message))
            idle()
            assertEquals("windowScreen", route())
            return app.getWebView()!!
        }
        // WebViewSetupLoader: webView1 on screen over the page, with the bridge and its clients, handed to the message.
        val window = open()
        // The new window gets id webView1 and is the same view that was sent through the message.
        assertEquals(listOf(com.web2native.R.id.webView1, window), listOf(window.id, sent.single()))
        assertSame(activity.findViewById(android.R.id.content), window.parent)
        assertNull(app.pendingMessage)
        val shadow = shadowOf(window)
        // Looks up each interface name on the window and compares the objects registered with the
        // app's bridge and storage helper.
        assertEquals(listOf(app.nativeBridge, app.storageHelper), listOf("WebToNativeInterface", "AppInterfaceFunction").map(shadow::getJavascriptInterface))
        assertTrue(shadow.webViewClient is CustomWebViewClient && !window.settings.supportMultipleWindows())
        // WebViewLoader loads the current screen; ShowDialogLauncher shares it.
        assertEquals("https://www.site.example/screen", shadow.lastLoadedUrl)
        // The started activity is a chooser whose EXTRA_INTENT carries the share intent with the
        // current screen as its text.
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://www.site.example/screen", shared.getStringExtra(Intent.EXTRA_TEXT))

        // The script's close leaves the window for the screen below; on the splash it does nothing.
        val closeOnly = ConsoleMessage("Scripts may close only the windows that were opened by them.", "", 1, ConsoleMessage.MessageLevel.WARNING)
        val chrome = shadow.webChromeClient as WebChromeHandler
        // The first warning closes the window; the second, now on the splash, changes nothing.
        chrome.onConsoleMessage(closeOnly)
        chrome.onConsoleMessage(closeOnly)
        assertEquals("splashScreen" to first, route() to app.getWebView())
        assertNull(window.parent)
        // Once the page is up, a window closes back to the main screen, whose page takes the back press again.
        shadowOf(first).webViewClient.onPageFinished(first, "https://www.site.example/")
        idle()
        assertEquals("mainScreen", route())
        val second = open()
        // The chrome handler's onCloseWindow returns to the main screen and makes the first view
        // current again.
        shadowOf(second).webChromeClient.onCloseWindow(second)
        idle()
        assertEquals("mainScreen" to first, route() to app.getWebView())
        // With history available, the back press goes to the first page's goBack exactly once.
        shadowOf(first).setCanGoBack(true)
        activity.onBackPressed()
        assertEquals(1, shadowOf(first).goBackInvocations)
    }
}
