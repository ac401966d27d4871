package app.ui.callback

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.Uri
import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import app.bridge.Callback
import app.config.NavigationMenu
import app.config.SecondaryNavigation
import app.config.ToolbarMenuItem
import app.bridge.DateTimePicker
import app.bridge.PageCallback
import app.task.FileShareHelper
import app.ui.AppComponent
import app.webauth.HttpAuthPrompt
import container.WebViewEvents
import java.io.File
import java.time.Duration
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowToast
import screen.ScreenState
import state.DownloadQueue

@RunWith(RobolectricTestRunner::class)
class ActivityCallbacksTest {
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun route(activity: com.web2native.MainActivity) = activity.dataObject.navigator!!.b.f()?.m?.f

    @Test
    fun networkStatusesReachTheCheckerThroughTheLifecycleFlow() {
        val activity = launch()
        val controller = activity.dataObject
        m3.u_2.b(controller.navigator!!, "noInternetScreen")
        controller.networkChecker.e = true
        val blank = WebView(activity)
        controller.webViewState.value = blank
        // The activity's own network callback, registered through LifecycleFlowLauncher once it started.
        val callback = shadowOf(activity.networkObserver).networkCallbacks.single()

        // AVAILABLE on the offline screen: nothing was loaded, so the base URL loads; the route pops.
        callback.onAvailable(ShadowNetwork.newInstance(1))
        idle(100)
        assertEquals(controller.baseUrl, shadowOf(blank).lastLoadedUrl)
        assertFalse(controller.networkChecker.e)
        assertEquals("splashScreen", route(activity))

        // LOST and UNAVAILABLE each send the app to the offline screen through the checker.
        callback.onLost(ShadowNetwork.newInstance(1))
        idle(100)
        assertTrue(controller.networkChecker.e)
        assertEquals("noInternetScreen", route(activity))
        controller.networkChecker.e = false
        controller.navigator!!.c()
        callback.onUnavailable()
        idle(100)
        assertEquals("noInternetScreen", route(activity))
    }

    @Test
    fun pickersHandTheChosenDateAndTimeToThePage() {
        val activity = launch()
        val webView = activity.dataObject.getWebView()!!
        val date = DateTimePicker.open(activity, "date", PageCallback(webView, "onPicked")) as DatePickerDialog
        date.updateDate(2024, 2, 5)
        date.onClick(date, DialogInterface.BUTTON_POSITIVE)
        val sent = shadowOf(webView).lastEvaluatedJavascript
        assertTrue(sent.startsWith("onPicked("))
        val json = JSONObject(sent.removePrefix("onPicked(").removeSuffix(")"))
        assertEquals("DATE_TIME_PICKER", json.getString("type"))
        assertTrue(json.getBoolean("success"))
        assertEquals("2024-2-5", json.getString("date"))

        val results = ArrayList<JSONObject>()
        val page = Callback { results.add(it) }
        val time = DateTimePicker.open(activity, "time", page) as TimePickerDialog
        time.updateTime(9, 5)
        time.onClick(time, DialogInterface.BUTTON_POSITIVE)
        assertEquals("9:5", results.single().getString("time"))

        // Date and time: the date picker opens the themed time picker, whose answer carries both.
        val chain = DateTimePicker.open(activity, "datetime", page) as DatePickerDialog
        chain.updateDate(2024, 11, 31)
        chain.onClick(chain, DialogInterface.BUTTON_POSITIVE)
        val second = ShadowDialog.getLatestDialog() as TimePickerDialog
        assertTrue(second.isShowing)
        assertEquals(2131951921, (second.context as android.view.ContextThemeWrapper).themeResId)
        second.updateTime(21, 30)
        second.onClick(second, DialogInterface.BUTTON_POSITIVE)
        val both = results.last()
        assertEquals("2024-11-31", both.getString("date"))
        assertEquals("21:30", both.getString("time"))
        val expected = Calendar.getInstance().apply { set(2024, 11, 31, 21, 30) }.timeInMillis / 60000
        assertEquals(expected, both.getString("timestamp").toLong() / 60000)
    }

    @Test
    fun sharingADownloadOpensItAfterFiveSecondsAndTellsTheUser() {
        val activity = launch()
        val file = File(activity.filesDir, "docs/a b.pdf").apply { parentFile!!.mkdirs(); writeText("x") }
        ShareFileRunnable(FileShareHelper(activity), file.path, "application/pdf", 0).run()
        idle(4999)
        assertNull(shadowOf(activity).peekNextStartedActivity())
        idle(1)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("content://com.web2native.provider/files/docs/a%20b.pdf"), intent.data)
        assertEquals("application/pdf", intent.type)
        assertEquals(335544320 or Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.flags)

        ToastOrStatusBarColor(activity, null, 0).run()
        assertEquals("Please wait, downloading file to share..", ShadowToast.getTextOfLatestToast())
        ToastOrStatusBarColor(activity, "Saved", 0).run()
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())
        ToastOrStatusBarColor(activity, "#123456", 1).run()
        assertEquals(0xFF123456.toInt(), activity.window.navigationBarColor)
        // A colour that does not parse leaves the bar as it was.
        ToastOrStatusBarColor(activity, "blue-ish", 1).run()
        assertEquals(0xFF123456.toInt(), activity.window.navigationBarColor)
    }

    @Test
    fun windowFlagAndDialogButtons() {
        // disableScreenshot: the secure flag is set at start-up.
        val activity = launch("""{"websiteLink":"https://a.example","disableScreenshot":true}""")
        assertEquals(8192, activity.window.attributes.flags and 8192)
        FlagRunnable(activity, false).run()
        assertEquals(0, activity.window.attributes.flags and 8192)
        // Kind 1: the player hears of a skip-silence change (event 23) only when the value changes.
        val player = n2.B_2(n2.Z_2(g2.O_2(), n2.Z_2.PeriodId(null), 0, 0))
        val events = ArrayList<Int>()
        player.m.listeners.add { flag, _ -> events.add(flag) }
        val dispatcher = p2.r(n2.w_2(player))
        FlagRunnable(dispatcher, true).run()
        FlagRunnable(dispatcher, true).run()
        assertEquals(listOf(23), events)
        assertTrue(player.a0)

        var cancelled = 0
        val handler = object : HttpAuthHandler() {
            override fun cancel() { cancelled++ }
        }
        ClickDispatcher(1, HttpAuthPrompt(handler)).onClick(null, DialogInterface.BUTTON_NEGATIVE)
        ClickDispatcher(1, HttpAuthPrompt(null)).onClick(null, DialogInterface.BUTTON_NEGATIVE)
        assertEquals(1, cancelled)
        var ran = false
        ClickDispatcher(2, { ran = true }).onClick(null, DialogInterface.BUTTON_POSITIVE)
        assertTrue(ran)
        assertFalse(activity.isFinishing)
        ClickDispatcher(0, activity).onClick(null, DialogInterface.BUTTON_POSITIVE)
        assertTrue(activity.isFinishing)

        val other = launch()
        DismissFinishListener(other).onDismiss(null)
        assertTrue(other.isFinishing)
    }

    @Test
    fun upiFallbackReloadsOnlyAnUnchangedPageAfterEightSeconds() {
        val activity = launch()
        val webView = activity.dataObject.getWebView()!!
        val url = webView.url!!
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch { UpiReturnFallback(activity, url).run(this) }
        scope.launch { UpiReturnFallback(activity, "https://pay.example/done").run(this) }
        scope.launch { UpiReturnFallback(activity, null).run(this) }
        idle(7999)
        assertEquals(0, shadowOf(webView).reloadInvocations)
        idle(1)
        assertEquals(1, shadowOf(webView).reloadInvocations)

        // A finishing activity is left alone.
        scope.launch { UpiReturnFallback(activity, url).run(this) }
        activity.finish()
        idle(8000)
        assertEquals(1, shadowOf(webView).reloadInvocations)
    }

    @Test
    fun shortcutsArePublishedAndContentTypesSet() {
        val activity = launch("""{"websiteLink":"https://a.example","APP_SHORTCUTS":{"items":[{"text":"Offers","url":"https://a.example/offers"},{"text":"None"}]}}""")
        val shortcut = activity.getSystemService(ShortcutManager::class.java)!!.dynamicShortcuts.single()
        assertEquals("Offers" to "https://a.example/offers", shortcut.shortLabel to shortcut.intent!!.getStringExtra("url"))
        assertEquals(com.web2native.MainActivity::class.java.name, shortcut.intent!!.component!!.className)

        val editorInfo = EditorInfo()
        ShortcutUtils.setContentMimeTypes(editorInfo, arrayOf("image/png", "image/gif"))
        assertEquals(listOf("image/png", "image/gif"), editorInfo.contentMimeTypes!!.toList())
    }

    @Test
    fun subscriptionsFollowTheMenuItemsAndTheDownloadQueue() {
        val controller = launch().dataObject
        val bus = WebViewEvents().also { controller.eventBus = it }
        fun run(items: List<ToolbarMenuItem?>, queue: DownloadQueue?): Pair<R.e0_2, ScreenState> {
            controller.appConfigFlow.value = controller.appConfig.copy(SECONDARY_NAVIGATION = SecondaryNavigation(NavigationMenu(items)))
            controller.downloadQueue = queue
            val component = AppComponent(controller)
            val selected = R.e0_2(-1)
            ContinuationFetch(component, selected, null).invokeSuspend(Unit)
            return selected to component.state as ScreenState
        }
        // An empty menu and no queue: menu events change nothing.
        val (idle, idleScreen) = run(emptyList(), null)
        bus.events.l(0)
        assertEquals(-1, idle.intValue())
        assertFalse(idleScreen.visibleFlow.value)

        // A menu item: an event selects it and shows the sheet; a started download closes it.
        val queue = DownloadQueue()
        val (selected, screen) = run(listOf(ToolbarMenuItem(url = "https://a")), queue)
        bus.events.l(0)
        assertEquals(0, selected.intValue())
        assertTrue(screen.visibleFlow.value)
        queue.add(7)
        assertFalse(screen.visibleFlow.value)
        assertEquals(-1, idle.intValue())
    }
}
