package app.webview

import android.os.Looper
import android.webkit.ConsoleMessage
import androidx.compose.runtime.mutableStateOf
import app.ui.callback.EventChannel
import app.ui.callback.launch
import com.web2native.OrufyConnectHandlerUtil
import kotlin.jvm.internal.Ref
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
    fun progressIndicatorOnlyAtFullProgressOnAMatchedUrlWhileResumed() {
        val app = launch().dataObject
        app.connectHandler = OrufyConnectHandlerUtil().apply { urlPatterns = listOf("site.example") }
        app.progressIndicator = EventChannel()
        val matched = Ref.BooleanRef()
        val callback = WebViewCallback(matched, app)
        callback(100)
        assertTrue(matched.element)
        assertTrue(app.progressIndicator!!.isLoading.value)
        callback(99)
        assertFalse(app.progressIndicator!!.isLoading.value)
        app.isResumed = false
        callback(100)
        assertFalse(app.progressIndicator!!.isLoading.value)

        // A match suppresses one resume call into the page; the next reaches it.
        val onResume = WebViewOnResume(matched, app)
        val shadow = shadowOf(app.getWebView()!!)
        onResume(Unit)
        assertFalse(matched.element)
        assertNull(shadow.lastEvaluatedJavascript)
        onResume(Unit)
        assertEquals("typeof appResumeCallback === 'function'", shadow.lastEvaluatedJavascript)
        shadow.lastEvaluatedJavascriptCallback.onReceiveValue("true")
        assertEquals("if (typeof appResumeCallback === 'function') { appResumeCallback(true); }", shadow.lastEvaluatedJavascript)
    }

    @Test
    fun timeoutFinishesLoadingOnceAfterTheDebounceTime() {
        val app = launch().dataObject
        app.isLoading = true
        AppActions.timerActive = true
        AppActions.timerStart = System.currentTimeMillis()
        val check = TimeoutCheck(100, 60_000, app)
        check(99)
        assertTrue(app.isLoading)
        // Too early: a delayed finish is scheduled for the rest of the time.
        check(100)
        assertTrue(app.isLoading)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertFalse(app.isLoading)
        assertFalse(AppActions.timerActive)
        // Elapsed already: finishes at once, and only while the timer runs.
        app.isLoading = true
        check(100)
        assertTrue(app.isLoading)
        AppActions.timerActive = true
        TimeoutCheck(100, 0, app)(100)
        assertFalse(app.isLoading)
    }

    @Test
    fun scrollPastFiveHundredScrollsByTheHeight() {
        val app = launch().dataObject
        val webView = app.getWebView()!!
        ScrollOffsetCallback(app, mutableStateOf(40), R.e0_2(0)).onReceiveValue("abc")
        ScrollOffsetCallback(app, mutableStateOf(40), R.e0_2(0)).onReceiveValue("500")
        assertEquals(0, webView.scrollY)
        app.webViewContainer!!.topOffset.f(1)
        ScrollOffsetCallback(app, mutableStateOf(40), R.e0_2(0)).onReceiveValue("500")
        assertEquals(40, webView.scrollY)
    }

    @Test
    fun chromeHandlerClosesWindowsAndPopsOnScriptCloseUnlessOnTheSplash() {
        val app = launch().dataObject
        val nav = app.navigator!!
        val chrome = WebChromeHandler(app)
        val closeOnly = ConsoleMessage("Scripts may close only the windows that were opened by them.", "", 1, ConsoleMessage.MessageLevel.WARNING)
        chrome.onConsoleMessage(closeOnly)
        assertEquals(1, nav.b.size)
        m3.u_2.b(nav, "mainScreen")
        chrome.onConsoleMessage(ConsoleMessage("other", "", 1, ConsoleMessage.MessageLevel.LOG))
        assertEquals(2, nav.b.size)
        chrome.onConsoleMessage(closeOnly)
        assertEquals(1, nav.b.size)
        chrome.onCloseWindow(app.getWebView()!!)
        assertEquals(0, nav.b.size)
        assertFalse(chrome.onCreateWindow(null, false, false, null))
    }
}
