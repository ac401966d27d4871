/*
 * Drives the app's start-up and page set-up under Robolectric and checks what they leave on the
 * activity's data object. Each test launches the activity with an inline JSON config through
 * launch, then reads the holders that start-up and page set-up fill in. Some tests rerun
 * startupCoroutine or PageSetupCoroutine by hand to see what a second pass keeps. The main looper
 * is advanced so that posted work and flow collection actually run before each check.
 */
package app.webview

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Looper
import android.view.WindowInsets
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import app.ui.callback.EventChannel
import app.ui.callback.launch
import com.web2native.OrufyConnectHandlerUtil
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartupAndPageSetupTest {
    private val site = """"websiteLink":"https://a.example""""

    @Test
    fun startUpMakesEachHolderItsConfigAsksFor() {
        // One config with an entry for each optional feature, so each non-empty list or enabled
        // flag has something to build; the PASSCODE privacy block is present, and with it the
        // LANDSCAPE request is not applied.
        val activity = launch("""{$site,"cookiePersistence":{"items":["x"]},"DOWNLOAD_MANAGER":{"flag":{"enabled":true}},
            "sidebarNavigation":{"updateInfo":{}},"ADVANCED_BOTTOM_NAVIGATION":{"items":[{}]},"w2nHeader":{"items":[{}]},
            "FLOATING_ACTION_MENU":{"items":[{}]},"REVENUECAT":{"ad":{"enabled":true}},"PASSCODE":{"privacy":{}},"screenOrientation":"LANDSCAPE"}""")
        val app = activity.dataObject
        // Eight holders checked in one pass; forEach with the assertNotNull reference fails on the
        // first one left null.
        listOf(app.adManager, app.floatingState, app.dialogState, app.lifecycleState, app.onPageListener, app.exitDialogState,
            app.consentState, app.exitChannel).forEach(::assertNotNull)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.requestedOrientation)
        // A second start-up keeps the component and the channel.
        val made = app.appComponent to app.exitChannel
        // Calling the start-up coroutine directly runs it a second time on the same data object;
        // runBlocking waits for it to finish before the pair is compared.
        runBlocking { startupCoroutine(app) }
        assertEquals(made, app.appComponent to app.exitChannel)
        // Empty lists and absent flags make nothing; without privacy the orientation is set; bars from the config, white
        // fallback, and shown; enableFullScreen hides them.
        val bare = launch("""{$site,"cookiePersistence":{"items":[]},"DOWNLOAD_MANAGER":{"flag":{"enabled":false}},"screenOrientation":"LANDSCAPE","statusBarColor":"#102030"}""")
        val b = bare.dataObject
        listOf(b.adManager, b.floatingState, b.dialogState, b.lifecycleState, b.onPageListener, b.exitDialogState, b.consentState,
            b.exitChannel).forEach(::assertNull)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, bare.requestedOrientation)
        // 0xFF102030 is the config's #102030 with full alpha, the ARGB form the window reports; -1
        // is 0xFFFFFFFF, opaque white, the fallback for the absent navigation colour.
        assertEquals(0xFF102030.toInt() to -1, bare.window.statusBarColor to bare.window.navigationBarColor)
        val bars = WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars()
        // Masking with both bar types keeps only their bits, so equality means both bars are
        // requested visible, whatever other inset types are set.
        assertEquals(bars, bare.window.insetsController!!.requestedVisibleTypes and bars)
        // With enableFullScreen the same mask gives 0: neither bar is requested visible.
        assertEquals(0, launch("""{$site,"enableFullScreen":true}""").window.insetsController!!.requestedVisibleTypes and bars)
    }

    @Test
    fun otaConfigComesFromTheCacheOrTheBundledConfig() {
        // No config argument, so the activity starts from the bundled config.
        val app = launch().dataObject
        // The preferences file and key that start-up reads the cached update config from.
        val prefs = app.activity.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        // The bundled config has none: nothing is cached, so it is looked up again next time.
        assertNull(ota.SharedState.otaUpdateConfig ?: prefs.getString("ota_update_config", null))
        // Writes the cache with commit so it is on disk before the next start-up reads it, reruns
        // start-up, and returns the title parsed into the shared state.
        fun startWith(cached: String): String? {
            prefs.edit().putString("ota_update_config", cached).commit()
            runBlocking { startupCoroutine(app) }
            return ota.SharedState.otaUpdateConfig?.title
        }
        assertEquals("New", startWith("""{"title":"New"}"""))
        // An unparsable cache leaves the shared state null instead of making start-up fail.
        assertNull(startWith("{bad"))
    }

    @Test
    fun pageSetUpMakesHandlersByConfigThenFollowsPageEvents() {
        // Feature entries for the handlers page set-up creates; print is present but disabled, and
        // no keyboard config is given at all.
        val activity = launch("""{$site,"NATIVE_DATA_STORE":{"data":{}},"APP_REVIEW":{"settings":{"enabled":true}},
            "clipboardConfig":{"settings":{"enabled":true}},"printConfig":{"settings":{"enabled":false}},
            "tabsConfig":{"settings":{"enabled":true,"items":[{}]}},"APP_AUTO_LAUNCH":{"settings":{"enabled":true}}}""")
        val app = activity.dataObject
        listOf(app.attachmentHandler, app.baseHandler, app.extraHandler, app.clipboardHandler, app.tabsHandler, app.actionDispatcher).forEach(::assertNotNull)
        // The disabled print config and the absent keyboard config both leave their handler null,
        // checked together as one pair.
        assertEquals(null to null, app.printHandler to app.keyboardHandler)
        // The page is ready right after launch, but the review request is posted with a delay and
        // has not run yet.
        assertTrue(app.isWebViewReady && !app.reviewRequested)
        // Two seconds of main-looper time is enough for the delayed review request to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertTrue(app.reviewRequested)
        // Setting the view model's LiveData feeds the observer that page set-up registered; latest
        // holds the last value delivered.
        app.dataViewModel!!.dataObjects.value = "tabs"
        assertEquals("tabs", app.dataObserver!!.latest)
        // The set-up ends following the container's page-ready events into the splash flag.
        assertFalse(activity.pageReady.value)
        // The emitted value reaches pageReady only after the main looper runs the collecting
        // coroutine, hence the idle before the check.
        app.webViewContainer!!.events.tryEmit(true)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.pageReady.value)
    }

    @Test
    fun pageSetUpReloadsShowsTheSplashAndHearsTheLoadingState() {
        // A menu config with one entry, giving set-up menu items to post into the menu state set
        // below.
        val app = launch("""{$site,"menuConfig":{"entries":[{}]}}""").dataObject
        // Gives the active network the internet capability before set-up runs.
        val cm = app.activity.getSystemService(android.net.ConnectivityManager::class.java)!!
        val caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // The WebView's shadow counts reload calls across both runs below.
        val shadow = shadowOf(app.getWebView()!!)
        m3.u_2.b(app.navigator!!, "mainScreen")
        // Preset state that the run consumes: a pending reload, an empty menu channel and a
        // pending notification.
        app.reloadPending = true
        app.menuState = EventChannel()
        app.connectHandler = OrufyConnectHandlerUtil().apply { pendingNotification = "n" }
        val loading = MutableLiveData<Boolean>()
        // The LiveData placed here is the loading state that set-up observes; its later value is
        // written into the ready flag.
        app.pageLoadFlow.value = loading
        val ready = mutableStateOf(false)
        // Launched in the app's own scope rather than under runBlocking, because set-up keeps
        // collecting; the job is cancelled at the end.
        val job = app.coroutineScope.launch { PageSetupCoroutine(app, ready).run() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, shadow.reloadInvocations)
        assertFalse(app.reloadPending)
        assertEquals("splashScreen", app.navigator!!.a().m!!.m.f)
        val menu = app.menuState!!.value!!
        assertNull(app.connectHandler!!.pendingNotification)
        // Loading true after ready was set to true flips ready back to false.
        ready.value = true
        loading.value = true
        assertFalse(ready.value)
        // Run again with a saved state: it reloads; the menu state is kept.
        app.savedState = android.os.Bundle()
        // reloadPending was cleared by the first run, so the non-null saved state alone makes this
        // second run reload.
        app.coroutineScope.launch { PageSetupCoroutine(app, mutableStateOf(true)).run() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, shadow.reloadInvocations)
        // assertSame: the second run left the existing menu value in place instead of posting a
        // new object.
        assertSame(menu, app.menuState!!.value)
        // Stops the first set-up's collectors so they do not outlive the test.
        job.cancel()
    }
}
