package app.webview

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.config.AppConfig
import app.config.ColorOption
import app.config.ColorSetting
import app.ui.callback.launch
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
    private val landscape = Configuration().apply { orientation = Configuration.ORIENTATION_LANDSCAPE }

    private fun bars(activity: android.app.Activity) = activity.window.statusBarColor to activity.window.navigationBarColor

    @Suppress("UNCHECKED_CAST")
    private fun <T> state(v: T) = mutableStateOf(v) as MutableState<Any?>

    @Test
    fun themeLambdaKindsApplyColoursLoadAndShare() {
        val activity = launch("""{"websiteLink":"https://a.example","statusBarColor":"#102030","ONBOARDING_SCREEN":{"color":{"hex":"#FFFFFF"}}}""")
        val app = activity.dataObject
        val config = app.appConfig
        // Edge-to-edge path (Android R and up): the navigation colour falls back to white.
        ThemeLambda(app, state(config), 3)(landscape)
        assertEquals(Color.parseColor("#102030") to Color.WHITE, bars(activity))
        ThemeLambda(app, state("#405060"), 4)(landscape)
        assertEquals(Color.parseColor("#405060"), activity.window.statusBarColor)
        ThemeLambda(app, state(ColorSetting("#708090")), 5)(landscape)
        assertEquals(Color.parseColor("#708090") to Color.parseColor("#708090"), bars(activity))
        val landscapeFlag = state(false)
        ThemeLambda(app, landscapeFlag, 6)(landscape)
        assertEquals(true, landscapeFlag.value)
        assertEquals(Color.WHITE to Color.WHITE, bars(activity))
        // Kind 2 loads only while its flag is false.
        ThemeLambda(app, state(true), 2)(landscape)
        assertEquals("https://a.example", shadowOf(app.getWebView()!!).lastLoadedUrl)
        app.pendingRedirectUrl = "https://a.example/next"
        ThemeLambda(app, state(false), 2)(landscape)
        assertEquals("https://a.example/next", shadowOf(app.getWebView()!!).lastLoadedUrl)
        // Kind 0 shares a pending intent once; the flag is cleared either way.
        val share = X6.f_2(activity).apply { pendingIntent = Intent(Intent.ACTION_SEND) }
        app.cookieManager = share
        val flag = state(true)
        ThemeLambda(app, flag, 0)(o0.a_2(0, null))
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity.application).nextStartedActivity.action)
        assertNull(share.pendingIntent)
        assertEquals(false, flag.value)
        // Kind 1's dispose step drops a later pending share.
        share.pendingIntent = Intent(Intent.ACTION_SEND)
        (ThemeLambda(app, state(true), 1)(androidx.compose.runtime.DisposableEffectScope()) as R.y_2).a()
        assertNull(share.pendingIntent)
    }

    @Test
    fun edgeToEdgeDisabledTakesThePlainPath() {
        val activity = launch("""{"websiteLink":"https://a.example","disableEdgeToEdge":true}""")
        val app = activity.dataObject
        LiveDataObserver(app, ColorOption(color = "#123456"), 1).onChanged(landscape)
        assertEquals(Color.parseColor("#123456") to Color.parseColor("#123456"), bars(activity))
        LiveDataObserver(app, "https://a.example/x", 0).onChanged(landscape)
        assertEquals("https://a.example/x", shadowOf(app.getWebView()!!).lastLoadedUrl)
        ObserverLambda(app, "#654321", 1)(landscape)
        assertEquals(Color.parseColor("#654321") to Color.parseColor("#654321"), bars(activity))
        runBlocking { StatusBarColorLoader(app).load() }
        assertEquals(Color.WHITE to Color.WHITE, bars(activity))
    }

    @Test
    fun themeObserverAndLoadersUseConfigColoursOrTheFallback() {
        val activity = launch("""{"websiteLink":"https://a.example","splashFullScreen":true,"systemNavBarColor":"#111111"}""")
        val app = activity.dataObject
        val dark = mutableStateOf(true)
        val observer = ThemeObserver(app, "#222222", dark)
        val before = bars(activity)
        observer.onChanged(landscape)
        assertEquals(before, bars(activity))
        dark.value = false
        observer.onChanged(landscape)
        assertEquals(Color.WHITE to Color.parseColor("#111111"), bars(activity))
        runBlocking { ThemeColorLoader(app, true, "#333333").load() }
        assertEquals(Color.WHITE to Color.parseColor("#111111"), bars(activity))
        val plain = launch("""{"websiteLink":"https://a.example"}""")
        ThemeObserver(plain.dataObject, "#222222", dark).onChanged(landscape)
        assertEquals(Color.parseColor("#222222") to Color.parseColor("#222222"), bars(plain))
        runBlocking { ThemeColorLoader(plain.dataObject, false, "#333333").load() }
        assertEquals(Color.parseColor("#333333") to Color.parseColor("#333333"), bars(plain))
    }

    @Test
    fun statusBarRestorerMarksTheUiReadyThroughEffectFactory() {
        val app = launch().dataObject
        UiHelper.ready = false
        val restorer = EffectFactory(true, app)(Unit) as StatusBarRestorer
        runBlocking { TransparentBarsApplier(true, app).apply() }
        restorer.a()
        assertTrue(UiHelper.ready)
        // Kind 1: the back callback takes the flag, and its stop step disables it.
        val callback = c.i_2(false)
        val stop = EffectFactory(callback, true)(lifecyclecompose.LifecycleEffectScope(app.parentActivity.lifecycle)) as c.c_2
        assertTrue(callback.isEnabled)
        stop.runStopOrDisposeEffect()
        assertFalse(callback.isEnabled)
    }
}
