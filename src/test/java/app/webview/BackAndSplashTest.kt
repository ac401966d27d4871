package app.webview

import android.os.Looper
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.ui.callback.launch
import kotlinx.coroutines.runBlocking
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
    private fun route(app: app.ui.callback.WebAppController) = app.navigator!!.a().m?.m?.f

    @Test
    fun backGoesThroughWebViewHistoryThenTheNavigator() {
        val app = launch().dataObject
        m3.u_2.b(app.navigator!!, "mainScreen")
        val webView = app.getWebView()!!
        @Suppress("UNCHECKED_CAST")
        val back = BackPressHandler(mutableStateOf(webView) as MutableState<Any?>, app)
        shadowOf(webView).setCanGoBack(true)
        back()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertEquals("mainScreen", route(app))
        shadowOf(webView).setCanGoBack(false)
        back()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertEquals("splashScreen", route(app))
    }

    @Test
    fun confirmationExitNeedsASecondPressWithinTwoSeconds() {
        val activity = launch("""{"websiteLink":"https://a.example","backPressExit":{"type":"CONFIRMATION"}}""")
        val state: MutableState<Any?> = mutableStateOf(false)
        val back = BackPressHandler(activity.dataObject, state, 4)
        back()
        assertFalse(activity.isFinishing)
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast())
        // DelayedReset clears the flag after 2 s, so the next press only warns again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertEquals(false, state.value)
        back()
        assertFalse(activity.isFinishing)
        back()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutConfirmationOnePressExits() {
        val activity = launch("""{"websiteLink":"https://a.example","backPressExit":{"type":"NONE","message":"m"}}""")
        BackPressHandler(activity.dataObject, mutableStateOf(false), 5)()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun delayedResetKindZeroSetsTheFlagForTenSeconds() {
        launch()
        val state = mutableStateOf<Any?>(false)
        DelayedReset(state, 0).run()
        assertEquals(true, state.value)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(false, state.value)
    }

    @Test
    fun splashLeavesOnlyWhenReadyAndStillOnTheSplash() = runBlocking {
        val app = launch().dataObject
        UiHelper.ready = false
        SplashScreenDismisser(1, app).dismiss()
        assertEquals("splashScreen", route(app))
        UiHelper.ready = true
        SplashScreenDismisser(1, app).dismiss()
        assertEquals("mainScreen", route(app))
        assertFalse(UiHelper.ready)
        // Already past the splash: nothing changes and readiness stays.
        UiHelper.ready = true
        SplashScreenDismisser(1, app).dismiss()
        assertEquals("mainScreen", route(app))
        assertTrue(UiHelper.ready)
    }
}
