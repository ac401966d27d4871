package app.webview

import android.os.Looper
import android.webkit.ConsoleMessage
import androidx.compose.runtime.mutableStateOf
import app.ui.callback.EventChannel
import app.ui.callback.launch
import app.ui.callback.start
import com.web2native.OrufyConnectHandlerUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
        val controller = start("""{"websiteLink":"https://www.site.example","addCallbackOnAppResume":true}""")
        val app = controller.get().dataObject
        app.connectHandler = OrufyConnectHandlerUtil().apply { urlPatterns = listOf("site.example") }
        app.progressIndicator = EventChannel()
        val matched = controller.get().resumeUrlMatched
        val loading = app.progressIndicator!!.isLoading
        WebViewCallback(matched, app)(100)
        assertTrue(matched.element && loading.value)
        WebViewCallback(matched, app)(99)
        assertFalse(loading.value)
        app.isResumed = false
        WebViewCallback(matched, app)(100)
        assertFalse(loading.value)
        // The page heard of the launch's resume; a match suppresses one resume call into it, the next reaches it.
        val shadow = shadowOf(app.getWebView()!!)
        shadow.lastEvaluatedJavascriptCallback.onReceiveValue("false")
        val answered = shadow.lastEvaluatedJavascript
        controller.pause().resume()
        assertEquals(answered, shadow.lastEvaluatedJavascript)
        controller.pause().resume()
        shadow.lastEvaluatedJavascriptCallback.onReceiveValue("true")
        assertEquals("if (typeof appResumeCallback === 'function') { appResumeCallback(true); }", shadow.lastEvaluatedJavascript)
    }

    @Test
    fun timeoutFinishesLoadingOnceAfterTheDebounceTime() {
        val app = launch().dataObject
        app.isLoading = true
        AppActions.timerActive = true
        AppActions.timerStart = System.currentTimeMillis()
        TimeoutCheck(100, 60_000, app)(99)
        TimeoutCheck(100, 60_000, app)(100)
        assertTrue(app.isLoading)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertFalse(app.isLoading || AppActions.timerActive)
        app.isLoading = true
        TimeoutCheck(100, 0, app)(100)
        assertTrue(app.isLoading)
        AppActions.timerActive = true
        TimeoutCheck(100, 0, app)(100)
        assertFalse(app.isLoading)
    }

    @Test
    fun scrollPastFiveHundredScrollsByTheHeight() {
        val app = launch().dataObject
        fun report(value: String) = ScrollOffsetCallback(app, mutableStateOf(40), R.e0_2(0)).onReceiveValue(value)
        report("abc")
        report("500")
        assertEquals(0, app.getWebView()!!.scrollY)
        app.webViewContainer!!.topOffset.f(1)
        report("500")
        assertEquals(40, app.getWebView()!!.scrollY)
    }

    @Test
    fun chromeHandlerClosesWindowsAndPopsOnScriptCloseUnlessOnTheSplash() {
        val app = launch().dataObject
        val stack = app.navigator!!.b
        val chrome = WebChromeHandler(app)
        val closeOnly = ConsoleMessage("Scripts may close only the windows that were opened by them.", "", 1, ConsoleMessage.MessageLevel.WARNING)
        chrome.onConsoleMessage(closeOnly)
        assertEquals(1, stack.size)
        m3.u_2.b(app.navigator!!, "mainScreen")
        chrome.onConsoleMessage(closeOnly)
        assertEquals(1, stack.size)
        chrome.onCloseWindow(app.getWebView()!!)
        assertEquals(0, stack.size)
    }
}
