/*
 * Checks the lambdas and observers that colour the system bars, load pages and share content when
 * the configuration or page state changes. Each class under test is built with the data object, a
 * value or state, and an integer kind that picks its behaviour. It is then invoked directly with a
 * landscape Configuration or with the argument its kind expects. The tests read the window's bar
 * colours, the WebView shadow's last loaded URL and the next started activity. Two tests start a
 * full activity controller instead, so configuration changes, the splash, page-ready and
 * network-loss paths run through the activity as they do in the app.
 */
package app.webview

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.config.ColorOption
import app.config.ColorSetting
import app.ui.callback.launch
import app.ui.callback.start
import android.os.Looper
import java.time.Duration
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.net.NetworkCapabilities
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ThemeTest {
    /**
     * The argument for the lambdas invoked with a Configuration; its landscape orientation is what
     * kind 6 reports.
     */
    private val change = Configuration().apply { orientation = Configuration.ORIENTATION_LANDSCAPE }

    /**
     * Status and navigation colours as one pair, so a single assert checks both bars.
     */
    private fun bars(activity: android.app.Activity) = activity.window.statusBarColor to activity.window.navigationBarColor

    /**
     * The same parsed colour for both bars.
     */
    private fun both(hex: String) = Color.parseColor(hex) to Color.parseColor(hex)

    /**
     * Widens a typed state to MutableState<Any?>, the type the lambdas are given; the unchecked
     * cast holds because the state stores whatever is written to it.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> state(v: T) = mutableStateOf(v) as MutableState<Any?>

    @Test
    fun themeLambdaKindsApplyColoursLoadAndShareOnce() {
        // A status colour with no navigation colour, and an onboarding colour of white for kind 6.
        val activity = launch("""{"websiteLink":"https://a.example","statusBarColor":"#102030","ONBOARDING_SCREEN":{"color":{"hex":"#FFFFFF"}}}""")
        val app = activity.dataObject
        // Edge-to-edge path (Android R and up): the missing navigation colour falls back to white.
        ThemeLambda(app, state(app.appConfig), 3)(change)
        // Kind 3 reads the bar colours from the config held in its state.
        assertEquals(Color.parseColor("#102030") to Color.WHITE, bars(activity))
        // Kind 5 applies one colour setting to both bars.
        ThemeLambda(app, state(ColorSetting("#708090")), 5)(change)
        assertEquals(both("#708090"), bars(activity))
        val landscape = state(false)
        // Kind 6 writes true into the state for the landscape configuration and paints both bars
        // with the onboarding colour #FFFFFF.
        ThemeLambda(app, landscape, 6)(change)
        assertEquals(true to both("#FFFFFF"), landscape.value to bars(activity))
        app.pendingRedirectUrl = "https://a.example/next"
        ThemeLambda(app, state(true), 2)(change)
        assertEquals("https://a.example", shadowOf(app.getWebView()!!).lastLoadedUrl)
        ThemeLambda(app, state(false), 2)(change)
        assertEquals("https://a.example/next", shadowOf(app.getWebView()!!).lastLoadedUrl)
        // Kind 0 shares a pending intent once and clears the flag; kind 1's dispose drops a later one.
        val share = X6.f_2(activity).apply { pendingIntent = Intent(Intent.ACTION_SEND) }
        // The object built here goes into cookieManager, the field that kinds 0 and 1 read the
        // pending intent from.
        app.cookieManager = share
        val flag = state(true)
        // Kind 0 starts a chooser for the pending send intent, then clears both the intent and the
        // flag, so a second call would share nothing.
        ThemeLambda(app, flag, 0)(o0.a_2(0, null))
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity.application).nextStartedActivity.action)
        assertEquals(null to false, share.pendingIntent to flag.value)
        share.pendingIntent = Intent(Intent.ACTION_SEND)
        (ThemeLambda(app, state(true), 1)(androidx.compose.runtime.DisposableEffectScope()) as R.y_2).a()
        // Running kind 1's dispose result cleared the intent that was set after the share.
        assertNull(share.pendingIntent)
    }

    @Test
    fun barsFollowTheConfigurationOnTheSplashAndOnceThePageIsReady() {
        // start keeps the controller, so configuration changes can be delivered through the
        // activity.
        val controller = start("""{"websiteLink":"https://a.example","statusBarColor":"#102030","systemNavBarColor":"#405060"}""")
        val activity = controller.get()
        // Night mode with the normal UI type, sent while the splash is still showing.
        val night = Configuration(activity.resources.configuration).apply { uiMode = Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL }
        // While the splash shows, ThemeObserver gives both bars the splash colour.
        controller.configurationChange(night)
        // The splash colour resource with its alpha forced opaque, the form the window holds.
        val splash = 0xFF000000.toInt() or activity.getColor(2131100618)
        assertEquals(splash to splash, bars(activity))
        // Once the page is ready the splash leaves (StatusBarRestorer lets it) and the config's colours follow each change.
        UiHelper.ready = false
        activity.pageReady.value = true
        // Idling lets the page-ready collector navigate away from the splash.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("mainScreen", activity.dataObject.navigator!!.a().m!!.m.f)
        // Zeroing the status colour shows that the next assert's value comes from the
        // configuration change and not from earlier state.
        activity.window.statusBarColor = 0
        controller.configurationChange(Configuration(night).apply { uiMode = Configuration.UI_MODE_NIGHT_NO or Configuration.UI_MODE_TYPE_NORMAL })
        assertEquals(Color.parseColor("#102030") to Color.parseColor("#405060"), bars(activity))
    }

    @Test
    fun offlineScreenShowsOnEveryLossWithItsColourAndTheMainScreensColoursReturn() {
        // The offline colour #123456 differs from both bar colours, so each assert tells which
        // screen painted the bars.
        val controller = start("""{"websiteLink":"https://a.example","statusBarColor":"#224466","systemNavBarColor":"#112233","noInternetData":{"color":"#123456"}}""")
        val activity = controller.get()
        // The ConnectivityManager shadow; its single registered callback belongs to the app's
        // network observer.
        val network = shadowOf(activity.networkObserver)
        // 100 ms of main-looper time per step lets the posted network work run.
        fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        fun lose() {
            // Reports network 1 available, runs posted work, then reports it lost; the two further
            // idles let the offline screen appear and colour the bars.
            network.networkCallbacks.single().run { onAvailable(ShadowNetwork.newInstance(1)); idle(); onLost(ShadowNetwork.newInstance(1)) }
            repeat(2) { idle() }
        }
        // Route and bar colours together, so one assert checks both.
        fun screen() = activity.dataObject.navigator!!.a().m!!.m.f to bars(activity)
        val main = "mainScreen" to (Color.parseColor("#224466") to Color.parseColor("#112233"))
        activity.pageReady.value = true
        idle()
        assertEquals(main, screen())
        lose()
        assertEquals("noInternetScreen" to both("#123456"), screen())
        activity.window.statusBarColor = 0
        // With the offline screen up, a configuration change repaints with the offline colour, not
        // the main screen's.
        controller.configurationChange(Configuration(activity.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        assertEquals(both("#123456"), bars(activity))
        // Back leaves it for the main screen's colours; the next loss shows it again.
        activity.onBackPressed()
        idle()
        assertEquals(main, screen())
        lose()
        assertEquals("noInternetScreen", screen().first)
        activity.onBackPressed()
        // Connected already when the offline screen shows: ThemeColorLoader leaves it at once.
        network.setNetworkCapabilities(activity.networkObserver!!.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        // The loss still happens; only the end state is checked, which is the main screen with its
        // own colours.
        lose()
        assertEquals(main, screen())
        // LiveDataObserver kind 0 and ObserverLambda kind 1, which nothing starts.
        val app = activity.dataObject
        // LiveDataObserver kind 0 loads the URL it was built with, whatever value it receives.
        LiveDataObserver(app, "https://a.example/x", 0).onChanged(change)
        assertEquals("https://a.example/x", shadowOf(app.getWebView()!!).lastLoadedUrl)
        // ObserverLambda kind 1 paints both bars with its colour string.
        ObserverLambda(app, "#654321", 1)(change)
        assertEquals(both("#654321"), bars(activity))
    }

    @Test
    fun effectFactoryKinds() {
        val app = launch().dataObject
        // Kind 1: the back callback takes the flag, and its stop step disables it.
        val callback = c.i_2(false)
        // Kind 1 sets the callback's enabled state from the boolean and returns the
        // stop-or-dispose result, cast here so it can be run.
        val stop = EffectFactory(callback, true)(lifecyclecompose.LifecycleEffectScope(app.parentActivity.lifecycle)) as c.c_2
        assertTrue(callback.isEnabled)
        stop.runStopOrDisposeEffect()
        assertFalse(callback.isEnabled)
    }
}
