/*
 * Robolectric tests that drive MainActivity's callbacks as the system or the page would fire them,
 * then check what reaches the WebView, the window, dialogs and started activities. The top-level
 * bridge helper launches the activity with the JavaScript bridge allowed and fires onPageStarted,
 * so the bridge is attached before it is fetched; tests then call its methods directly. Delays are
 * covered by idling the main looper in steps, so each scheduled action is checked one millisecond
 * before and at its due time. The launch helper comes from WebAppControllerTest in the same
 * package.
 */
package app.ui.callback

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import java.time.Duration
import java.util.Calendar
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowToast

/**
 * Starts MainActivity with the bridge allowed on its site ([extra]: more config fields, each
 * followed by a comma) and starts the page: the object its WebView then holds as WebToNativeInterface.
 */
fun bridge(extra: String = ""): NativeBridge {
    val activity = launch("""{"websiteLink":"https://www.site.example",$extra"jsBridgeAccess":{"enabled":true,"allowedDomains":["site.example"]}}""")
    val webView = activity.dataObject.getWebView()!!
    // Whether the bridge is attached is decided when a page starts (see
    // nativeBridgeIsAddedOnAllowedDomainsOnly). Without this call the lookup returns null, and the
    // cast to NativeBridge throws.
    shadowOf(webView).webViewClient.onPageStarted(webView, webView.url, null)
    return shadowOf(webView).getJavascriptInterface("WebToNativeInterface") as NativeBridge
}

@RunWith(RobolectricTestRunner::class)
class ActivityCallbacksTest {
    /**
     * Moves the main looper's clock forward by ms and runs everything that falls due, so delayed
     * posts can be checked at exact boundaries.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Yields the string the assertions compare with screen names. The safe calls give null when
     * the chain has no current entry.
     */
    private fun route(activity: com.web2native.MainActivity) = activity.dataObject.navigator!!.b.f()?.m?.f

    @Test
    fun networkStatusesReachTheCheckerThroughTheLifecycleFlow() {
        val activity = launch()
        val controller = activity.dataObject
        // The test starts from the offline state, with the navigator on noInternetScreen and
        // offlineShown set, so the AVAILABLE case has something to leave.
        m3.u_2.b(controller.navigator!!, "noInternetScreen")
        controller.networkChecker.offlineShown = true
        // A fresh WebView that has loaded nothing, so lastLoadedUrl shows whether the AVAILABLE
        // path loads the base URL.
        val blank = WebView(activity)
        controller.webViewState.value = blank
        // The activity's own network callback, registered through LifecycleFlowLauncher once it started.
        val callback = shadowOf(activity.networkObserver).networkCallbacks.single()

        // AVAILABLE on the offline screen: nothing was loaded, so the base URL loads; the route pops.
        callback.onAvailable(ShadowNetwork.newInstance(1))
        idle(100)
        assertEquals(controller.baseUrl, shadowOf(blank).lastLoadedUrl)
        assertFalse(controller.networkChecker.offlineShown)
        assertEquals("splashScreen", route(activity))

        // LOST and UNAVAILABLE each send the app to the offline screen through the checker.
        callback.onLost(ShadowNetwork.newInstance(1))
        idle(100)
        assertTrue(controller.networkChecker.offlineShown)
        assertEquals("noInternetScreen", route(activity))
        // The flag is cleared so that the UNAVAILABLE case below must reach the offline screen on
        // its own, not by a leftover flag.
        controller.networkChecker.offlineShown = false
        controller.navigator!!.c()
        callback.onUnavailable()
        idle(100)
        assertEquals("noInternetScreen", route(activity))
    }

    @Test
    fun pickersHandTheChosenDateAndTimeToThePage() {
        val bridge = bridge()
        val webView = bridge.controller.getWebView()!!
        // Opens the picker with "onPicked" as the page callback name and returns whichever dialog
        // was shown last.
        fun pick(mode: String) = bridge.openDateTimePicker(mode, "onPicked").let { ShadowDialog.getLatestDialog() }
        // Strips the "onPicked(" and ")" wrapper from the last evaluated script and parses the
        // single JSON argument.
        fun sent() = JSONObject(shadowOf(webView).lastEvaluatedJavascript.removePrefix("onPicked(").removeSuffix(")"))
        val date = pick("date") as DatePickerDialog
        // The month is passed through as given, with no +1 and no padding: updateDate(2024, 2, 5)
        // must appear as "2024-2-5".
        date.updateDate(2024, 2, 5)
        date.onClick(date, DialogInterface.BUTTON_POSITIVE)
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.startsWith("onPicked("))
        val json = sent()
        assertEquals("DATE_TIME_PICKER", json.getString("type"))
        assertTrue(json.getBoolean("success"))
        assertEquals("2024-2-5", json.getString("date"))
        // The message is logged in the page as well.
        assertEquals("javascript:console.log($json);", shadowOf(webView).lastLoadedUrl)

        val time = pick("time") as TimePickerDialog
        // Hour and minute are not zero-padded either, so 9 and 5 become "9:5".
        time.updateTime(9, 5)
        time.onClick(time, DialogInterface.BUTTON_POSITIVE)
        assertEquals("9:5", sent().getString("time"))

        // Date and time: the date picker opens the themed time picker, whose answer carries both.
        val chain = pick("datetime") as DatePickerDialog
        chain.updateDate(2024, 11, 31)
        chain.onClick(chain, DialogInterface.BUTTON_POSITIVE)
        val second = ShadowDialog.getLatestDialog() as TimePickerDialog
        assertTrue(second.isShowing)
        // The chained time picker must run in a ContextThemeWrapper with exactly this theme id.
        // The cast fails if the context is unwrapped.
        assertEquals(2131951921, (second.context as android.view.ContextThemeWrapper).themeResId)
        second.updateTime(21, 30)
        second.onClick(second, DialogInterface.BUTTON_POSITIVE)
        val both = sent()
        assertEquals("2024-11-31", both.getString("date"))
        assertEquals("21:30", both.getString("time"))
        // Month 11 in Calendar is December, so the expected time is 31 December 2024, 21:30 local
        // time. Seconds and milliseconds keep their current values, so both sides are compared in
        // whole minutes (/60000).
        val expected = Calendar.getInstance().apply { set(2024, 11, 31, 21, 30) }.timeInMillis / 60000
        assertEquals(expected, both.getString("timestamp").toLong() / 60000)
        // Without a WebView the answer reaches no page, and nothing fails.
        val last = pick("time") as TimePickerDialog
        // With no WebView, the answer must be dropped without throwing. The last evaluated script
        // is therefore still the previous "21:30" one.
        bridge.controller.webViewState.value = null
        last.onClick(last, DialogInterface.BUTTON_POSITIVE)
        assertEquals("21:30", sent().getString("time"))
    }

    @Test
    fun aDownloadToOpenTellsTheUserAndOpensAfterFiveSeconds() {
        val bridge = bridge(""""openFileAfterDownload":true,""")
        val activity = bridge.controller.activity
        val webView = activity.dataObject.getWebView()!!
        // The URL percent-encodes the space, and the Content-Disposition names "a b.pdf". The
        // content URI asserted below keeps the encoded "a%20b.pdf".
        shadowOf(webView).downloadListener.onDownloadStart("https://a.example/f/a%20b.pdf", "UA", "attachment; filename=\"a b.pdf\"", "application/pdf", 1)
        assertEquals(1, activity.dataObject.downloadQueue!!.ids.size)
        assertEquals("Please wait, downloading file to share..", ShadowToast.getTextOfLatestToast())
        // The file is opened at exactly 5000 ms: nothing is started at 4999, and an activity
        // appears after one more millisecond.
        idle(4999)
        assertNull(shadowOf(activity).peekNextStartedActivity())
        idle(1)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("content://com.web2native.provider/external_files/Download/a%20b.pdf"), intent.data)
        assertEquals("application/pdf", intent.type)
        // The flags are compared whole, so any additional flag on the intent fails this check.
        assertEquals(335544320 or Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.flags)

        // The page's toasts and bar colour.
        bridge.showToast("Saved")
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())
        bridge.setNavigationBarColor("#123456")
        // "#123456" carries no alpha, so it is applied fully opaque as 0xFF123456.
        assertEquals(0xFF123456.toInt(), activity.window.navigationBarColor)
        // A colour that does not parse leaves the bar as it was.
        bridge.setNavigationBarColor("blue-ish")
        assertEquals(0xFF123456.toInt(), activity.window.navigationBarColor)
    }

    @Test
    fun windowFlagAndDialogButtons() {
        // disableScreenshot: the secure flag is set at start-up; the page can lift it.
        val bridge = bridge(""""disableScreenshot":true,""")
        val activity = bridge.controller.activity
        // Masking with 8192 isolates the secure flag from the other window flags.
        assertEquals(8192, activity.window.attributes.flags and 8192)
        bridge.setScreenshotProtection("false")
        assertEquals(0, activity.window.attributes.flags and 8192)
        // Kind 1: the player hears of a skip-silence change (event 23) only when the value changes.
        val player = n2.B_2(n2.Z_2(g2.O_2(), n2.Z_2.PeriodId(null), 0, 0))
        val events = ArrayList<Int>()
        player.m.listeners.add { flag, _ -> events.add(flag) }
        val dispatcher = p2.r(n2.w_2(player))
        FlagRunnable(dispatcher, true).run()
        // A second run with the same value must add no event, so events stays [23].
        FlagRunnable(dispatcher, true).run()
        assertEquals(listOf(23), events)
        assertTrue(player.a0)

        // An HTTP auth request asks for a name and password: OK proceeds with them, Cancel cancels.
        val answers = ArrayList<String>()
        // The handler records each proceed as "name:password" and each cancel as "cancel", so the
        // order of answers can be checked.
        val handler = object : HttpAuthHandler() {
            override fun proceed(name: String, password: String) { answers.add("$name:$password") }
            override fun cancel() { answers.add("cancel") }
        }
        val webView = activity.dataObject.getWebView()!!
        // Fires an auth request, fills the dialog's EditText children in order (name, then
        // password), clicks the given button, then idles so any posted work runs.
        fun ask(button: Int, vararg typed: String) {
            shadowOf(webView).webViewClient.onReceivedHttpAuthRequest(webView, handler, "a.example", "area")
            val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
            val fields = shadowOf(dialog).view as android.view.ViewGroup
            typed.forEachIndexed { i, text -> (fields.getChildAt(i) as android.widget.EditText).setText(text) }
            dialog.getButton(button).performClick()
            idle(0)
        }
        ask(DialogInterface.BUTTON_POSITIVE, "ann", "pw")
        ask(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(listOf("ann:pw", "cancel"), answers)
        var ran = false
        // With kind 2 the dispatcher runs the given function. With kind 0 and an activity it
        // finishes that activity, as the two pairs of assertions show.
        ClickDispatcher(2, { ran = true }).onClick(null, DialogInterface.BUTTON_POSITIVE)
        assertTrue(ran)
        assertFalse(activity.isFinishing)
        ClickDispatcher(0, activity).onClick(null, DialogInterface.BUTTON_POSITIVE)
        assertTrue(activity.isFinishing)

        // A second activity is needed because the first is already finishing; onDismiss is given a
        // null dialog.
        val other = launch()
        DismissFinishListener(other).onDismiss(null)
        assertTrue(other.isFinishing)
    }

    @Test
    fun upiLinkWithCashFreeReloadsAnUnchangedPageEightSecondsAfterTheReturn() {
        // Launches with the given cashFree flag, follows a upi link, pauses and resumes the
        // activity, and returns how many reloads happened 8000 ms after the resume.
        fun pay(cashFree: Boolean): Int {
            val intent = Intent(RuntimeEnvironment.getApplication(), com.web2native.MainActivity::class.java)
                .putExtra("config_json", """{"websiteLink":"https://a.example","cashFreePaymentGatewaySupport":$cashFree}""")
            val screen = Robolectric.buildActivity(com.web2native.MainActivity::class.java, intent).setup()
            val webView = screen.get().dataObject.getWebView()!!
            val link = object : WebResourceRequest {
                override fun getUrl() = Uri.parse("upi://pay?pa=shop@bank")
                override fun isForMainFrame() = true
                override fun isRedirect() = false
                override fun hasGesture() = true
                override fun getMethod() = "GET"
                override fun getRequestHeaders() = emptyMap<String, String>()
            }
            // true means the WebView does not load the link itself. Instead, the next started
            // activity must carry the upi scheme.
            assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, link))
            assertEquals("upi", shadowOf(screen.get()).nextStartedActivity.data!!.scheme)
            // Pause then resume stands for the user coming back from the payment app; the reload
            // timer is measured from here.
            screen.pause().resume()
            idle(7999)
            assertEquals(0, shadowOf(webView).reloadInvocations)
            idle(1)
            return shadowOf(webView).reloadInvocations
        }
        // Only with cashFreePaymentGatewaySupport true does the return trigger exactly one reload.
        assertEquals(1, pay(true))
        assertEquals(0, pay(false))
    }
}
