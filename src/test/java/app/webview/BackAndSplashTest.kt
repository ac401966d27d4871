/*
 * Tests back-press handling and the splash-to-main transition on a launched MainActivity. Back
 * goes first through WebView history, then leaves the offline screen, then finishes the activity;
 * the CONFIRMATION exit needs a second press within the DelayedReset window. Page-finished
 * handling marks the page ready at once, while the splash route is left only when splashTiming has
 * passed.
 */
package app.webview

import android.os.Looper
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.ui.callback.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BackAndSplashTest {
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun systemBackGoesThroughWebViewHistoryThenLeavesTheOfflineScreenThenExits() {
        val activity = launch()
        val app = activity.dataObject
        val webView = app.getWebView()!!
        // With history available, back must call goBack on the WebView instead of leaving.
        shadowOf(webView).setCanGoBack(true)
        activity.onBackPressed()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        // On the offline screen the route is left (ActivityAction kind 5), whatever the history.
        app.networkChecker.onConnectionLost()
        activity.onBackPressed()
        // The pair checks two things at once: the route returned to splashScreen, and goBack was
        // not called again despite canGoBack being true.
        assertEquals("splashScreen" to 1, app.navigator!!.a().m!!.m.f to shadowOf(webView).goBackInvocations)
        shadowOf(webView).setCanGoBack(false)
        // With no history and no offline screen, back finishes the activity.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun confirmationExitNeedsASecondPressWithinTwoSeconds() {
        val activity = launch("""{"websiteLink":"https://a.example","backPressExit":{"type":"CONFIRMATION"}}""")
        activity.onBackPressed()
        // The first press only warns, with this toast text.
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast())
        idle(2000) // DelayedReset clears the flag: the next press only warns again
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        // This press falls within the window opened by the previous one, so it exits.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        val state: MutableState<Any?> = mutableStateOf(false)
        // DelayedReset kind 0 sets its flag for ten seconds.
        DelayedReset(state, 0).run()
        assertEquals(true, state.value)
        idle(10_000)
        assertEquals(false, state.value)
    }

    @Test
    fun finishedPageMakesThePageReadyAndTheSplashLeavesAfterSplashTiming() {
        val activity = launch("""{"websiteLink":"https://a.example","splashTiming":500}""")
        val app = activity.dataObject
        val webView = app.getWebView()!!
        val client = shadowOf(webView).webViewClient
        fun route() = app.navigator!!.a().m?.m?.f
        // Set to true first so the test shows that a finished page clears the refreshing
        // indicator.
        app.loadingStateHolder.isRefreshing.value = true
        client.onPageFinished(webView, "https://a.example/")
        // At 499 ms the page is already ready, but the splash remains; one more millisecond
        // reaches splashTiming (500) and the route becomes mainScreen.
        idle(499)
        assertTrue(activity.pageReady.value)
        assertFalse(app.loadingStateHolder.isRefreshing.value)
        assertEquals("splashScreen", route())
        idle(1)
        assertEquals("mainScreen", route())
        // The next page's start clears the flag.
        client.onPageStarted(webView, "https://a.example/next", null)
        // Zero-length idle runs whatever the page start posted, which clears pageReady.
        idle(0)
        assertFalse(activity.pageReady.value)
    }
}
