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
    fun backGoesThroughWebViewHistoryThenTheNavigator() {
        val app = launch().dataObject
        m3.u_2.b(app.navigator!!, "mainScreen")
        val webView = app.getWebView()!!
        @Suppress("UNCHECKED_CAST")
        val back = BackPressHandler(mutableStateOf(webView) as MutableState<Any?>, app)
        shadowOf(webView).setCanGoBack(true)
        back()
        shadowOf(webView).setCanGoBack(false)
        back()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertEquals("splashScreen", app.navigator!!.a().m!!.m.f)
    }

    @Test
    fun confirmationExitNeedsASecondPressWithinTwoSeconds() {
        val activity = launch("""{"websiteLink":"https://a.example","backPressExit":{"type":"CONFIRMATION"}}""")
        val state: MutableState<Any?> = mutableStateOf(false)
        val back = BackPressHandler(activity.dataObject, state, 4)
        back()
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast())
        idle(2000) // DelayedReset clears the flag: the next press only warns again
        back()
        assertFalse(activity.isFinishing)
        back()
        assertTrue(activity.isFinishing)
        val plain = launch("""{"websiteLink":"https://a.example","backPressExit":{"type":"NONE"}}""")
        BackPressHandler(plain.dataObject, mutableStateOf(false), 5)()
        assertTrue(plain.isFinishing)
        // DelayedReset kind 0 sets its flag for ten seconds.
        DelayedReset(state, 0).run()
        assertEquals(true, state.value)
        idle(10_000)
        assertEquals(false, state.value)
    }

    @Test
    fun finishedPageMakesThePageReadyAndTheSplashLeavesAfterSplashTimingOnceReady() {
        val activity = launch("""{"websiteLink":"https://a.example","splashTiming":500}""")
        val app = activity.dataObject
        val webView = app.getWebView()!!
        val client = shadowOf(webView).webViewClient
        fun route() = app.navigator!!.a().m?.m?.f
        // Not yet ready for the splash to leave: the page is ready, the splash stays.
        UiHelper.ready = false
        app.loadingStateHolder.isRefreshing.value = true
        client.onPageFinished(webView, "https://a.example/")
        idle(1000)
        assertTrue(activity.pageReady.value)
        assertFalse(app.loadingStateHolder.isRefreshing.value)
        assertEquals("splashScreen", route())
        // The next page's start clears the flag and its end sets it again; now the splash leaves.
        client.onPageStarted(webView, "https://a.example/next", null)
        idle(0)
        assertFalse(activity.pageReady.value)
        UiHelper.ready = true
        client.onPageFinished(webView, "https://a.example/next")
        idle(499)
        assertEquals("splashScreen", route())
        idle(1)
        assertEquals("mainScreen", route())
        assertFalse(UiHelper.ready)
    }
}
