package app.webview

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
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
    private val change = Configuration().apply { orientation = Configuration.ORIENTATION_LANDSCAPE }

    private fun bars(activity: android.app.Activity) = activity.window.statusBarColor to activity.window.navigationBarColor

    private fun both(hex: String) = Color.parseColor(hex) to Color.parseColor(hex)

    @Suppress("UNCHECKED_CAST")
    private fun <T> state(v: T) = mutableStateOf(v) as MutableState<Any?>

    @Test
    fun themeLambdaKindsApplyColoursLoadAndShareOnce() {
        val activity = launch("""{"websiteLink":"https://a.example","statusBarColor":"#102030","ONBOARDING_SCREEN":{"color":{"hex":"#FFFFFF"}}}""")
        val app = activity.dataObject
        // Edge-to-edge path (Android R and up): the missing navigation colour falls back to white.
        ThemeLambda(app, state(app.appConfig), 3)(change)
        assertEquals(Color.parseColor("#102030") to Color.WHITE, bars(activity))
        ThemeLambda(app, state(ColorSetting("#708090")), 5)(change)
        assertEquals(both("#708090"), bars(activity))
        val landscape = state(false)
        ThemeLambda(app, landscape, 6)(change)
        assertEquals(true to both("#FFFFFF"), landscape.value to bars(activity))
        app.pendingRedirectUrl = "https://a.example/next"
        ThemeLambda(app, state(true), 2)(change)
        assertEquals("https://a.example", shadowOf(app.getWebView()!!).lastLoadedUrl)
        ThemeLambda(app, state(false), 2)(change)
        assertEquals("https://a.example/next", shadowOf(app.getWebView()!!).lastLoadedUrl)
        // Kind 0 shares a pending intent once and clears the flag; kind 1's dispose drops a later one.
        val share = X6.f_2(activity).apply { pendingIntent = Intent(Intent.ACTION_SEND) }
        app.cookieManager = share
        val flag = state(true)
        ThemeLambda(app, flag, 0)(o0.a_2(0, null))
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity.application).nextStartedActivity.action)
        assertEquals(null to false, share.pendingIntent to flag.value)
        share.pendingIntent = Intent(Intent.ACTION_SEND)
        (ThemeLambda(app, state(true), 1)(androidx.compose.runtime.DisposableEffectScope()) as R.y_2).a()
        assertNull(share.pendingIntent)
    }

    @Test
    fun observersAndLoadersWithEdgeToEdgeDisabled() {
        val activity = launch("""{"websiteLink":"https://a.example","disableEdgeToEdge":true}""")
        val app = activity.dataObject
        LiveDataObserver(app, ColorOption(color = "#123456"), 1).onChanged(change)
        assertEquals(both("#123456"), bars(activity))
        LiveDataObserver(app, "https://a.example/x", 0).onChanged(change)
        assertEquals("https://a.example/x", shadowOf(app.getWebView()!!).lastLoadedUrl)
        ObserverLambda(app, "#654321", 1)(change)
        assertEquals(both("#654321"), bars(activity))
        runBlocking { StatusBarColorLoader(app).load() }
        assertEquals(both("#FFFFFF"), bars(activity))
    }

    @Test
    fun themeObserverAndColorLoaderUseConfigColoursOrTheFallback() {
        val activity = launch("""{"websiteLink":"https://a.example","splashFullScreen":true,"systemNavBarColor":"#111111"}""")
        val dark = mutableStateOf(true)
        activity.window.statusBarColor = 0
        ThemeObserver(activity.dataObject, "#222222", dark).onChanged(change)
        assertEquals(0, activity.window.statusBarColor)
        dark.value = false
        ThemeObserver(activity.dataObject, "#222222", dark).onChanged(change)
        assertEquals(Color.WHITE to Color.parseColor("#111111"), bars(activity))
        val plain = launch("""{"websiteLink":"https://a.example"}""")
        ThemeObserver(plain.dataObject, "#222222", dark).onChanged(change)
        assertEquals(both("#222222"), bars(plain))
        runBlocking { ThemeColorLoader(plain.dataObject, true, "#333333").load() }
        assertEquals(both("#222222"), bars(plain))
        runBlocking { ThemeColorLoader(plain.dataObject, false, "#333333").load() }
        assertEquals(both("#333333"), bars(plain))
    }

    @Test
    fun effectFactoryKinds() {
        val app = launch().dataObject
        UiHelper.ready = false
        runBlocking { TransparentBarsApplier(true, app).apply() }
        (EffectFactory(true, app)(Unit) as StatusBarRestorer).a()
        assertTrue(UiHelper.ready)
        // Kind 1: the back callback takes the flag, and its stop step disables it.
        val callback = c.i_2(false)
        val stop = EffectFactory(callback, true)(lifecyclecompose.LifecycleEffectScope(app.parentActivity.lifecycle)) as c.c_2
        assertTrue(callback.isEnabled)
        stop.runStopOrDisposeEffect()
        assertFalse(callback.isEnabled)
    }
}
